package security.Setting.EncryptionSetting;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

/** Checking the ask-key mode unchecks the others; unchecking it stores false (ESEC1010). */
final class AskKeyCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TransmissionEncryption activity;

	AskKeyCheckListener(TransmissionEncryption activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.defaultCheck.setChecked(false);
			activity.disposableCheck.setChecked(false);
			activity.autoDistributeCheck.setChecked(false);
		} else {
			SettingStore.putBoolean(activity.context, "ESEC1010", false);
		}
	}
}
