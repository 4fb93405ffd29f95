package ect.emessager.esms.ui;

import android.content.DialogInterface;

/**
 * Cancel on the server's sign message closes it.
 */
class SignCancelListener implements DialogInterface.OnClickListener {
    final EctFunctionList owner;

    SignCancelListener(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
