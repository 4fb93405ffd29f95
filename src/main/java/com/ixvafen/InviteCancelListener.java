package com.ixvafen;

import android.content.DialogInterface;

/**
 * Cancel button of the invite question: closes the dialog.
 */
class InviteCancelListener implements DialogInterface.OnClickListener {
    final InviteClickListener owner;

    InviteCancelListener(InviteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
