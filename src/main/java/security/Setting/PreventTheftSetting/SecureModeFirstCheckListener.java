/*
 * Keeps firstPasswordRadio and eachTimePasswordRadio exclusive: checking clears
 * eachTimePasswordRadio, and unchecking stores false under ESEC1036 through SettingStore.
 */
package security.Setting.PreventTheftSetting;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

class SecureModeFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EnterSecureMode activity;

    SecureModeFirstCheckListener(EnterSecureMode activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.eachTimePasswordRadio.setChecked(false);
        } else {
            SettingStore.putBoolean(this.activity.context, "ESEC1036", false);
        }
    }
}
