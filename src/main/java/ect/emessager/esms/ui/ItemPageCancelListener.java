/*
 * Restores the first page's grid on cancel by calling setGridVisibility(0) on the EctFunctionPage
 * that is child 0 of the ScrollLayout three parents above the item.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class ItemPageCancelListener implements DialogInterface.OnCancelListener {
    final EctFunctionGridItem item;

    ItemPageCancelListener(EctFunctionGridItem item) {
        this.item = item;
    }

    public void onCancel(DialogInterface dialog) {
        ((EctFunctionPage) ((ScrollLayout) this.item.getParent().getParent().getParent()).getChildAt(0))
                .setGridVisibility(0);
    }
}
