package ect.emessager.esms.ui;

import android.content.DialogInterface;

/**
 * OK on the server's sign message closes it.
 */
class SignOkListener implements DialogInterface.OnClickListener {
    final EctFunctionList owner;

    SignOkListener(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
