package ect.emessager.esms.ui;

import android.content.DialogInterface;

/**
 * Back on the server's sign message closes it, as Cancel does.
 */
class SignDismissListener implements DialogInterface.OnCancelListener {
    final EctFunctionList owner;

    SignDismissListener(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
