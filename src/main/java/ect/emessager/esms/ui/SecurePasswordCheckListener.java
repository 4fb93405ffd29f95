/*
 * Copies the entry check box state into the ESEC1078 setting on every change, including changes
 * made from code through setChecked.
 */
package ect.emessager.esms.ui;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

class SecurePasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SecurePasswordOprate oprate;

    SecurePasswordCheckListener(SecurePasswordOprate oprate) {
        this.oprate = oprate;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        SettingStore.setBoolean(oprate.context, "ESEC1078", checked);
    }
}
