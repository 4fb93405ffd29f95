/*
 * Cancel listener with an empty body, so cancelling the dialog runs no extra code from here.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class ItemNoopCancelListener implements DialogInterface.OnCancelListener {
    final EctFunctionGridItem item;

    ItemNoopCancelListener(EctFunctionGridItem item) {
        this.item = item;
    }

    public void onCancel(DialogInterface dialog) {
    }
}
