package security.Setting.EncryptionSetting;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

/** Checking the disposable key mode unchecks the others; unchecking it stores false (ESEC1008). */
final class DisposablePasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TransmissionEncryption activity;

	DisposablePasswordCheckListener(TransmissionEncryption activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.defaultCheck.setChecked(false);
			activity.autoDistributeCheck.setChecked(false);
			activity.askKeyCheck.setChecked(false);
		} else {
			SettingStore.putBoolean(activity.context, "ESEC1008", false);
		}
	}
}
