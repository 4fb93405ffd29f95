/*
 * Closes the dialog whatever button index it receives. The CallListItem it stores is never read.
 */
package com.ixvafen;

import android.content.DialogInterface;

class DismissCallDialogListener implements DialogInterface.OnClickListener {
    final CallListItem item;

    DismissCallDialogListener(final CallListItem listItem) {
        item = listItem;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
    }
}
