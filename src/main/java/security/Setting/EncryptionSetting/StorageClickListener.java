package security.Setting.EncryptionSetting;

import android.view.View;

import security.Setting.pref.SettingStore;

/**
 * The regular password row turns ESEC1005 on or off. The self password row sets a self password,
 * or, when one is stored (ESEC1006), asks for it first.
 */
final class StorageClickListener implements View.OnClickListener {
	final StorageEncryption activity;

	StorageClickListener(StorageEncryption activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (v == activity.regularPasswordLayout) {
			boolean on = !SettingStore.getBoolean(activity.context, "ESEC1005", true);
			SettingStore.putBoolean(activity.context, "ESEC1005", on);
			activity.regularPasswordCheck.setChecked(on);
		} else if (v == activity.selfPasswordLayout) {
			activity.showPasswordDialog("".equals(SettingStore.getString(activity.context, "ESEC1006", "")) ? 1 : 2);
		}
	}
}
