/*
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
