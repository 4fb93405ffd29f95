/*
 * Dialog button listener with an empty onClick, so pressing that button triggers no action of its
 * own.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class ItemEmptyClickListener implements DialogInterface.OnClickListener {
    final EctFunctionGridItem item;

    ItemEmptyClickListener(EctFunctionGridItem item) {
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
