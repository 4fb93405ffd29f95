/*
 * Dialog button handler that checks the entry check box and stores ESEC1078 as true. This is the
 * opposite of SecurePasswordCancelListener, and keeps the box and the saved setting in agreement.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

import security.Setting.pref.SettingStore;

class SecurePasswordConfirmListener implements DialogInterface.OnClickListener {
    final SecurePasswordOprate oprate;

    SecurePasswordConfirmListener(SecurePasswordOprate oprate) {
        this.oprate = oprate;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        oprate.entryCheckBox.setChecked(true);
        SettingStore.setBoolean(oprate.context, "ESEC1078", true);
    }
}
