/*
 * Other half of the alarm pairing on RemoteOperate: checking this button clears systemAlarmRadio,
 * and unchecking it stores false under ESEC1020, the key saved for securityAlarmRadio.
 */
package security.Setting.PreventTheftSetting;

import android.widget.CompoundButton;

import security.Setting.util.SecurePrefs;

class LocationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final RemoteOperate operate;

    LocationSwitchListener(RemoteOperate remoteOperate) {
        this.operate = remoteOperate;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.operate.systemAlarmRadio.setChecked(false);
        } else {
            SecurePrefs.sendBooleanPreference(this.operate.context, "ESEC1020", false);
        }
    }
}
