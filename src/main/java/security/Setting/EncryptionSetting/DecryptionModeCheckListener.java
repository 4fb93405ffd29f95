/*
 * Checking this box clears the paired checkbox of DecryptionMode; unchecking it writes false to
 * the "ESEC1012" setting, and nothing else is stored here.
 */
package security.Setting.EncryptionSetting;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

final class DecryptionModeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DecryptionMode decryptionMode;

	DecryptionModeCheckListener(DecryptionMode settingMode) {
		decryptionMode = settingMode;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			decryptionMode.pairedCheck.setChecked(false);
		} else {
			SettingStore.putBoolean(decryptionMode.context, "ESEC1012", false);
		}
	}
}
