/*
 * Changes the password dialog window's soft-input mode to 5 each time the password field gains
 * focus; losing focus leaves the mode as it is.
 */
package ect.emessager.esms.ui;

import android.view.View;

import com.ect.common.BaseDialog;

class PasswordDialogFocusListener implements View.OnFocusChangeListener {
    final PopupSecureClickListener secureClick;
    private final BaseDialog dialog;

    PasswordDialogFocusListener(PopupSecureClickListener paramPopupSecureClickListener, BaseDialog paramBaseDialog) {
        this.secureClick = paramPopupSecureClickListener;
        this.dialog = paramBaseDialog;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        if (paramBoolean)
            this.dialog.getWindow().setSoftInputMode(5);
    }
}
