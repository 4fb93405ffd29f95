package com.ixvafen;

import android.content.DialogInterface;

/**
 * Cancel button of the decrypt dialog: closes it.
 */
class DecryptCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
