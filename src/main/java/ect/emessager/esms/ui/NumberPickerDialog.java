package ect.emessager.esms.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

/**
 * Picks a number between a minimum and a maximum; OK hands it to the listener.
 */
class NumberPickerDialog implements DialogInterface.OnClickListener {
    private final Context context;
    private final OnNumberSetListener listener;
    private final NumberPicker picker;
    private final int titleId;

    NumberPickerDialog(Context context, OnNumberSetListener listener, int current, int min, int max,
            int titleId, boolean wrap) {
        this.context = context;
        this.listener = listener;
        this.titleId = titleId;
        picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(current);
        picker.setWrapSelectorWheel(wrap);
    }

    void show() {
        new AlertDialogBuilder(context).setTitle(titleId).setView(picker)
                .setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        picker.clearFocus();
        listener.onDelete(picker.getValue());
        dialog.dismiss();
    }
}
