package ect.emessager.esms.ui;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

/**
 * Checking the manual choice stores auto_load_server_key = false and unchecks the other choice.
 */
class ManualLogOnCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LoadServerSetting owner;

    ManualLogOnCheckedListener(LoadServerSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            owner.autoLogOnRadio.setChecked(false);
            SettingStore.setBoolean(owner, "auto_load_server_key", false);
        }
    }
}
