/*
 * On any dismissal of the dialog, calls setGridVisibility(0) on child 0 of the ScrollLayout found
 * three parents above the item, cast to EctFunctionPage.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class ItemPageDismissListener implements DialogInterface.OnDismissListener {
    final EctFunctionGridItem item;

    ItemPageDismissListener(EctFunctionGridItem item) {
        this.item = item;
    }

    public void onDismiss(DialogInterface dialog) {
        ((EctFunctionPage) ((ScrollLayout) this.item.getParent().getParent().getParent()).getChildAt(0))
                .setGridVisibility(0);
    }
}
