/*
 * On click, opens the recover-password dialog and then dismisses the dialog passed in, so the
 * recovery dialog takes its place.
 */
package ect.emessager.esms.ui;

import android.view.View;

import com.ect.common.BaseDialog;

import security.Setting.util.SecureDialogHelper;

class ItemPasswordClearDismissListener implements View.OnClickListener {
    private final BaseDialog dialog;
    final EctFunctionGridItem item;

    ItemPasswordClearDismissListener(EctFunctionGridItem item, BaseDialog dialog) {
        this.item = item;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        SecureDialogHelper.showRecoverPasswordDialog(this.item.context);
        this.dialog.dismiss();
    }
}
