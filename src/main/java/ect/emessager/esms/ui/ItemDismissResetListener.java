/*
 * Whenever the dialog is dismissed, by any path, calls setGridVisibility(0) on the first child of
 * the ScrollLayout three parents above the item.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class ItemDismissResetListener implements DialogInterface.OnDismissListener {
    final EctFunctionGridItem item;

    ItemDismissResetListener(EctFunctionGridItem item) {
        this.item = item;
    }

    public void onDismiss(DialogInterface dialog) {
        ((EctFunctionPage) ((ScrollLayout) this.item.getParent().getParent().getParent()).getChildAt(0))
                .setGridVisibility(0);
    }
}
