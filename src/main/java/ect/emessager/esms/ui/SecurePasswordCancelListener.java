/*
 * Dialog button handler that unchecks the entry check box and stores ESEC1078 as false. This keeps
 * the saved setting in line with the box.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

import security.Setting.pref.SettingStore;

class SecurePasswordCancelListener implements DialogInterface.OnClickListener {
    final SecurePasswordOprate oprate;

    SecurePasswordCancelListener(SecurePasswordOprate oprate) {
        this.oprate = oprate;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        oprate.entryCheckBox.setChecked(false);
        SettingStore.setBoolean(oprate.context, "ESEC1078", false);
    }
}
