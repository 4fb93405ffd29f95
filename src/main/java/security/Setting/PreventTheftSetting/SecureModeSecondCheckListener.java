/*
 * Keeps eachTimePasswordRadio and firstPasswordRadio exclusive: checking clears
 * firstPasswordRadio, and unchecking stores false under ESEC1037 through SettingStore.
 */
package security.Setting.PreventTheftSetting;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

class SecureModeSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EnterSecureMode activity;

    SecureModeSecondCheckListener(EnterSecureMode activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.firstPasswordRadio.setChecked(false);
        } else {
            SettingStore.putBoolean(this.activity.context, "ESEC1037", false);
        }
    }
}
