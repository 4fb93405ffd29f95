/*
 * On a dialog button click, dismisses the dialog first. It then calls setGridVisibility(0) on the
 * EctFunctionPage that is the first child of the ScrollLayout three parents above the item.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class ItemDismissPageClickListener implements DialogInterface.OnClickListener {
    final EctFunctionGridItem item;

    ItemDismissPageClickListener(EctFunctionGridItem item) {
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((EctFunctionPage) ((ScrollLayout) this.item.getParent().getParent().getParent()).getChildAt(0))
                .setGridVisibility(0);
    }
}
