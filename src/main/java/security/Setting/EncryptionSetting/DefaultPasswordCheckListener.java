package security.Setting.EncryptionSetting;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

/** Checking the default key mode unchecks the others; unchecking it stores false (ESEC1007). */
final class DefaultPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TransmissionEncryption activity;

	DefaultPasswordCheckListener(TransmissionEncryption activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.disposableCheck.setChecked(false);
			activity.autoDistributeCheck.setChecked(false);
			activity.askKeyCheck.setChecked(false);
		} else {
			SettingStore.putBoolean(activity.context, "ESEC1007", false);
		}
	}
}
