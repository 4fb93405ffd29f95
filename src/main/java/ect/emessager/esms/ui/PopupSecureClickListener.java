/*
 * Opens the conversation of the message shown in the popup. If the boolean setting "ESEC1078" is
 * false (its default is true), the conversation opens at once. Otherwise it builds a password
 * dialog whose OK button PasswordConfirmClickListener checks against the stored password. The
 * dialog's listeners get this instance and reach the popup through it.
 */
package ect.emessager.esms.ui;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ect.common.AlertDialogBuilder;
import com.ect.common.BaseDialog;

import ect.emessager.esms.R;

import security.Setting.pref.SettingStore;
import security.Setting.util.DecryptDialogHelper;
import security.Setting.util.SecurePrefs;

class PopupSecureClickListener implements View.OnClickListener {
    final Popup popup;

    PopupSecureClickListener(Popup paramPopup) {
        this.popup = paramPopup;
    }

    @Override
    public void onClick(View paramView) {
        if (!SettingStore.getBoolean(Popup.instance, "ESEC1078", true)) {
            EctFunctionList.exiting = false;
            EctFunctionList.setupDone = true;
            MessageView localMessageView = (MessageView) Popup.viewFlipper.getCurrentView();
            long l = -1L;
            if (localMessageView != null)
                l = localMessageView.getThreadId();
            // Only a positive thread id opens the conversation. Otherwise the popup finishes
            // below.
            if (l > 0L) {
                Intent localIntent2 = ComposeMessageActivity.createIntent(this.popup, l);
                localIntent2.setFlags(872415232);
                this.popup.startActivity(localIntent2);
                // The opened message's view leaves the flipper. With one child the popup finishes;
                // otherwise only that view is removed and the other queued messages stay.
                if (Popup.viewFlipper.getChildCount() == 1)
                    this.popup.finish();
                else
                    Popup.viewFlipper.removeView(localMessageView);
            } else {
                this.popup.finish();
            }
            return;
        }
        // The stored password is read once here and handed to the confirm listener, which compares
        // the typed text with it.
        String str1 = SecurePrefs.getStringPreference(Popup.instance, "ESEC1003", "");
        DecryptDialogHelper localDecryptDialogHelper = DecryptDialogHelper.getInstance();
        LinearLayout localLinearLayout = localDecryptDialogHelper.createLayout(Popup.instance);
        EditText localEditText1 = localDecryptDialogHelper.getFirstEdit();
        EditText localEditText2 = localDecryptDialogHelper.getPasswordEdit();
        // Both edits mask the characters as they are typed.
        localEditText1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        localEditText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        localEditText2.setHint(this.popup.getResources().getString(R.string.private_secure_password));
        localDecryptDialogHelper.getTipView().setVisibility(View.GONE);
        localDecryptDialogHelper.setInputRowVisibility(View.GONE);
        localDecryptDialogHelper.setToggleVisibility(View.VISIBLE);
        this.popup.getString(R.string.show_action);
        // The field starts with numberKeyListener; PasswordToggleClickListener swaps it with
        // inputKeyListener on each toggle click.
        localDecryptDialogHelper.getPasswordEdit().setKeyListener(this.popup.numberKeyListener);
        ImageButton localImageButton = localDecryptDialogHelper.getToggleButton();
        localImageButton.setVisibility(View.VISIBLE);
        localImageButton.setOnClickListener(new PasswordToggleClickListener(this, localDecryptDialogHelper));
        BaseDialog localBaseDialog = new AlertDialogBuilder(Popup.instance).setView(localLinearLayout).setTitle(this.popup.getResources().getString(R.string.show_action)).setPositiveButton(this.popup.getResources().getString(R.string.ok), new PasswordConfirmClickListener(this, localEditText2, str1)).setNegativeButton(this.popup.getResources().getString(R.string.cancel), new PasswordCancelClickListener(this)).create();
        // The focus listener needs the finished dialog, so it is attached after create() and
        // before show().
        localDecryptDialogHelper.getPasswordEdit().setOnFocusChangeListener(new PasswordDialogFocusListener(this, localBaseDialog));
        localBaseDialog.show();
        return;
    }
}
