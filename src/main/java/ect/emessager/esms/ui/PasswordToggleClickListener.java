/*
 * Switches the password field between the popup's two key listeners on each toggle click, keeping
 * the current choice in the popup's shared displayMode field.
 */
package ect.emessager.esms.ui;

import android.view.View;

import security.Setting.util.DecryptDialogHelper;

class PasswordToggleClickListener implements View.OnClickListener {
    final PopupSecureClickListener secureClick;
    private final DecryptDialogHelper helper;

    PasswordToggleClickListener(PopupSecureClickListener paramPopupSecureClickListener, DecryptDialogHelper paramDecryptDialogHelper) {
        this.secureClick = paramPopupSecureClickListener;
        this.helper = paramDecryptDialogHelper;
    }

    @Override
    public void onClick(View paramView) {
        // displayMode 2 moves to 1 with inputKeyListener; any other value moves to 2 with
        // numberKeyListener, so clicks alternate between the two.
        if (this.secureClick.popup.displayMode == 2) {
            this.helper.getPasswordEdit().setKeyListener(this.secureClick.popup.inputKeyListener);
            this.secureClick.popup.displayMode = 1;
        } else {
            this.secureClick.popup.displayMode = 2;
            this.helper.getPasswordEdit().setKeyListener(this.secureClick.popup.numberKeyListener);
        }
    }
}
