/*
 * Close button handler that first restores the grid with setGridVisibility(0) on child 0 of the
 * ScrollLayout three parents above the item. It then dismisses the password dialog without
 * checking anything.
 */
package ect.emessager.esms.ui;

import android.view.View;

import com.ect.common.BaseDialog;

class ItemPasswordCloseListener implements View.OnClickListener {
    private final BaseDialog dialog;
    final EctFunctionGridItem item;

    ItemPasswordCloseListener(EctFunctionGridItem item, BaseDialog dialog) {
        this.item = item;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        ((EctFunctionPage) ((ScrollLayout) this.item.getParent().getParent().getParent()).getChildAt(0))
                .setGridVisibility(0);
        this.dialog.dismiss();
    }
}
