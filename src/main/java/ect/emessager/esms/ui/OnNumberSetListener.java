package ect.emessager.esms.ui;

/**
 * Receives the number picked in a NumberPickerDialog.
 */
interface OnNumberSetListener {
    void onDelete(int number);
}
