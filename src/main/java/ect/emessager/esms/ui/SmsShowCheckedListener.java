package ect.emessager.esms.ui;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

/**
 * Checking the message-list choice stores ESEC1077 = false and unchecks the other choice.
 */
class SmsShowCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final QuickAccessSetting owner;

    SmsShowCheckedListener(QuickAccessSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            owner.entryFunctionRadio.setChecked(false);
            SettingStore.setBoolean(owner, "ESEC1077", false);
        }
    }
}
