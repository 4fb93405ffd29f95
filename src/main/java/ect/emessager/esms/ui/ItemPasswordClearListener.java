/*
 * Dialog button handler that opens the recover-password dialog with the item's context; it does
 * not dismiss the current dialog itself.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

import security.Setting.util.SecureDialogHelper;

class ItemPasswordClearListener implements DialogInterface.OnClickListener {
    final EctFunctionGridItem item;

    ItemPasswordClearListener(EctFunctionGridItem item) {
        this.item = item;
    }

    public void onClick(DialogInterface d, int which) {
        SecureDialogHelper.showRecoverPasswordDialog(this.item.context);
    }
}
