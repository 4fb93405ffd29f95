/*
 * Cancel listener whose onCancel is empty, so cancelling the dialog triggers no extra action.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class ItemEmptyCancelListener implements DialogInterface.OnCancelListener {
    final EctFunctionGridItem item;

    ItemEmptyCancelListener(EctFunctionGridItem item) {
        this.item = item;
    }

    public void onCancel(DialogInterface dialog) {
    }
}
