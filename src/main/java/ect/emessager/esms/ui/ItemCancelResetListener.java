/*
 * On cancel, walks three parents up from the item to its ScrollLayout and calls
 * setGridVisibility(0) on that layout's first child, an EctFunctionPage.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class ItemCancelResetListener implements DialogInterface.OnCancelListener {
    final EctFunctionGridItem item;

    ItemCancelResetListener(EctFunctionGridItem item) {
        this.item = item;
    }

    public void onCancel(DialogInterface dialog) {
        ((EctFunctionPage) ((ScrollLayout) this.item.getParent().getParent().getParent()).getChildAt(0))
                .setGridVisibility(0);
    }
}
