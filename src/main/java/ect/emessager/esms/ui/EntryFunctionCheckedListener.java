package ect.emessager.esms.ui;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

/**
 * Checking the function-list choice (open the function list after unlocking) stores ESEC1077 = true and unchecks the other choice.
 */
class EntryFunctionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final QuickAccessSetting owner;

    EntryFunctionCheckedListener(QuickAccessSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            owner.smsShowMessageListRadio.setChecked(false);
            SettingStore.setBoolean(owner, "ESEC1077", true);
        }
    }
}
