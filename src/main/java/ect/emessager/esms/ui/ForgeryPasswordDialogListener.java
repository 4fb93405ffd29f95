/*
 * Positive-button handler for the tip shown before a forgery password is set. It closes the tip
 * and opens the password screen in set mode. It also clears ESEC1082, so
 * SecurePasswordClickListener goes straight to the change screen on later clicks.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

import ect.emessager.esms.R;

import security.Setting.EncryptionSetting.PreventThiefPassword;
import security.Setting.pref.SettingStore;

class ForgeryPasswordDialogListener implements DialogInterface.OnClickListener {
    final SecurePasswordClickListener parent;

    ForgeryPasswordDialogListener(SecurePasswordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        PreventThiefPassword.start(parent.oprate.context, "set_password_forgery", R.string.sms_set_forgery_password,
                parent.oprate.getString(R.string.sms_set_forgery_password), true);
        // The flag defaults to true when absent, so it is written as false only while it is still
        // set.
        if (SettingStore.getBoolean(parent.oprate.context, "ESEC1082", true)) {
            SettingStore.setBoolean(parent.oprate.context, "ESEC1082", false);
        }
    }
}
