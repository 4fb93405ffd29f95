package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import ect.emessager.esms.ui.im.IMManager;

import security.Setting.util.SecureDialogHelper;

/**
 * Checks the typed password against the stored one and opens the conversation when they match. The
 * popup is kept open after a wrong password and while other queued messages remain.
 */
class PasswordConfirmClickListener implements DialogInterface.OnClickListener {
    final PopupSecureClickListener secureClick;
    private final EditText passwordField;
    private final String expectedPassword;

    PasswordConfirmClickListener(PopupSecureClickListener paramPopupSecureClickListener, EditText paramEditText, String paramString) {
        this.secureClick = paramPopupSecureClickListener;
        this.passwordField = paramEditText;
        this.expectedPassword = paramString;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        String str = this.passwordField.getText().toString();
        // Input longer than 6 characters, or longer than 3 when long passwords are not allowed,
        // closes the popup without an error.
        if (IMManager.getInstance().allowsLongPassword()) {
            if ((str == null) || (str.length() > 6)) {
                this.secureClick.popup.finish();
                return;
            }
        } else if ((str == null) || (str.length() > 3)) {
            this.secureClick.popup.finish();
            return;
        }
        // A wrong password shows an error. A matching one must also pass isValidInput before the
        // conversation opens.
        if ((str == null) || (!str.equals(this.expectedPassword))) {
            SecureDialogHelper.showPasswordError(Popup.instance);
            return;
        } else if (ComposeMessageActivity.isValidInput(str)) {
            EctFunctionList.exiting = false;
            EctFunctionList.setupDone = true;
            MessageView localMessageView = (MessageView) Popup.viewFlipper.getCurrentView();
            long l = -1L;
            if (localMessageView != null)
                l = localMessageView.getThreadId();
            if (l > 0L) {
                Intent localIntent = ComposeMessageActivity.createIntent(this.secureClick.popup, l);
                localIntent.setFlags(872415232);
                this.secureClick.popup.startActivity(localIntent);
                if (Popup.viewFlipper.getChildCount() == 1)
                    this.secureClick.popup.finish();
                else
                    Popup.viewFlipper.removeView(localMessageView);
                return;
            }
        }
        this.secureClick.popup.finish();
    }
}
