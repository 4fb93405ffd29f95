/*
 * Cancel handler for DeleteContactClickListener's dialog. It dismisses the dialog without touching
 * its stored owner.
 */
package com.ixvafen;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DeleteContactClickListener owner;

    DismissDialogListener(final DeleteContactClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
    }
}
