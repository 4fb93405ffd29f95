package security.Setting.EncryptionSetting;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

/** Checking the auto-distributed key mode unchecks the others; unchecking it stores false (ESEC1009). */
final class AutoDistributeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TransmissionEncryption activity;

	AutoDistributeCheckListener(TransmissionEncryption activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.defaultCheck.setChecked(false);
			activity.disposableCheck.setChecked(false);
			activity.askKeyCheck.setChecked(false);
		} else {
			SettingStore.putBoolean(activity.context, "ESEC1009", false);
		}
	}
}
