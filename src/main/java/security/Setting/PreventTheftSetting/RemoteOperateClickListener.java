/*
 * Handles taps on RemoteOperate. The experience button runs the current operation, each alarm
 * choice flips its radio and saves it, and the SIM-change row or box stores its state.
 */
package security.Setting.PreventTheftSetting;

import android.view.View;

import ect.emessager.esms.R;

import security.Setting.pref.SettingStore;

class RemoteOperateClickListener implements View.OnClickListener {
    final RemoteOperate operate;

    RemoteOperateClickListener(RemoteOperate remoteOperate) {
        this.operate = remoteOperate;
    }

    @Override
    public void onClick(View view) {
        if (view == this.operate.experienceButton) {
            // The button acts only while its label reads just_experience; with any other label the
            // tap does nothing.
            if (this.operate.experienceButton.getText().toString().equals(this.operate.getString(R.string.just_experience))) {
                this.operate.handleOperate(this.operate.operateInfo.getOperate());
                this.operate.operateInfo.getResult();
            }
        } else if (view == this.operate.securityAlarmRadio || view == this.operate.securityAudioLayout) {
            // A tap on the row or on the radio flips the radio here, then saves it under ESEC1020.
            this.operate.securityAlarmRadio.setChecked(!this.operate.securityAlarmRadio.isChecked());
            this.operate.saveRadioState(this.operate.securityAlarmRadio, "ESEC1020");
        } else if (view == this.operate.systemAlarmRadio || view == this.operate.systemAudioLayout) {
            this.operate.systemAlarmRadio.setChecked(!this.operate.systemAlarmRadio.isChecked());
            this.operate.saveRadioState(this.operate.systemAlarmRadio, "ESEC1019");
        } else if (view == this.operate.simChangeLayout || view == this.operate.simChangeCheckBox) {
            // A direct tap on the box is flipped twice here, which leaves its state as the click
            // left it; a row tap flips it once. Either way the final state is stored under
            // ESEC1021 through SettingStore.
            if (view == this.operate.simChangeCheckBox) {
                this.operate.simChangeCheckBox.setChecked(!this.operate.simChangeCheckBox.isChecked());
            }
            this.operate.simChangeCheckBox.setChecked(!this.operate.simChangeCheckBox.isChecked());
            SettingStore.putBoolean(this.operate.context, "ESEC1021", this.operate.simChangeCheckBox.isChecked());
        }
    }
}
