/*
 * Negative-button handler for the password dialog that PopupSecureClickListener builds; its
 * onClick body is empty, so cancelling runs no code of its own.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class PasswordCancelClickListener implements DialogInterface.OnClickListener {
    final PopupSecureClickListener secureClick;

    PasswordCancelClickListener(PopupSecureClickListener paramPopupSecureClickListener) {
        this.secureClick = paramPopupSecureClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
