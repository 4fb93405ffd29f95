package com.ixvafen;

import android.content.DialogInterface;

/**
 * Cancel button of the move-to-secure-box question: closes the dialog.
 */
class TransformCancelListener implements DialogInterface.OnClickListener {
    final CallListItem item;

    TransformCancelListener(CallListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
