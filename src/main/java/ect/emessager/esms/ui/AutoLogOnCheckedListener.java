package ect.emessager.esms.ui;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

/**
 * Checking the automatic choice stores auto_load_server_key = true and unchecks the other choice.
 */
class AutoLogOnCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LoadServerSetting owner;

    AutoLogOnCheckedListener(LoadServerSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            owner.manualLogOnRadio.setChecked(false);
            SettingStore.setBoolean(owner, "auto_load_server_key", true);
        }
    }
}
