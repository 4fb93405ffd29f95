/*
 * Cancel handler for DeleteNumberClickListener's dialog. It dismisses the dialog and never reads
 * the listener it stores.
 */
package com.ixvafen;

import android.content.DialogInterface;

class DismissDeleteDialogListener implements DialogInterface.OnClickListener {
    final DeleteNumberClickListener owner;

    DismissDeleteDialogListener(final DeleteNumberClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
    }
}
