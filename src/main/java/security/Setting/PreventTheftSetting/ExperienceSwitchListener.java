/*
 * Mirrors the switch state into ESEC1021 through SecurePrefs; RemoteOperateClickListener writes
 * the same key through SettingStore for simChangeCheckBox.
 */
package security.Setting.PreventTheftSetting;

import android.widget.CompoundButton;

import security.Setting.util.SecurePrefs;

class ExperienceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final RemoteOperate operate;

    ExperienceSwitchListener(RemoteOperate remoteOperate) {
        this.operate = remoteOperate;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SecurePrefs.sendBooleanPreference(this.operate.context, "ESEC1021", isChecked);
    }
}
