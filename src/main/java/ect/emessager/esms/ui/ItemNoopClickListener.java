/*
 * Button listener whose onClick is empty, so the button it is attached to runs no code of its own.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class ItemNoopClickListener implements DialogInterface.OnClickListener {
    final EctFunctionGridItem item;

    ItemNoopClickListener(EctFunctionGridItem item) {
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
