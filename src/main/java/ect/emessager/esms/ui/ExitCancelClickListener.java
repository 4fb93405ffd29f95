package ect.emessager.esms.ui;

import android.content.DialogInterface;

/**
 * Cancel on the exit dialog only closes it.
 */
class ExitCancelClickListener implements DialogInterface.OnClickListener {
    final EctFunctionList owner;

    ExitCancelClickListener(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
