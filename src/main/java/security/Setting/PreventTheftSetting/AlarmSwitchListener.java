/*
 * Keeps the two alarm choices on RemoteOperate exclusive: checking this button clears
 * securityAlarmRadio, and unchecking it stores false under ESEC1019.
 */
package security.Setting.PreventTheftSetting;

import android.widget.CompoundButton;

import security.Setting.util.SecurePrefs;

class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final RemoteOperate operate;

    AlarmSwitchListener(RemoteOperate remoteOperate) {
        this.operate = remoteOperate;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.operate.securityAlarmRadio.setChecked(false);
        } else {
            // ESEC1019 is also the key that RemoteOperateClickListener saves systemAlarmRadio
            // under.
            SecurePrefs.sendBooleanPreference(this.operate.context, "ESEC1019", false);
        }
    }
}
