package com.ixvafen.BlackList;

import android.content.DialogInterface;

/**
 * Cancel button of the add-number dialog: closes it.
 */
class AddBlackListCancelListener implements DialogInterface.OnClickListener {
    final BlackListActivity activity;

    AddBlackListCancelListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
