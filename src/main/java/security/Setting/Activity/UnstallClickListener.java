package security.Setting.Activity;

import android.view.View;

import security.Setting.pref.SettingStore;

/** Turns the uninstall stop encryption (ESEC1061) on or off. */
class UnstallClickListener implements View.OnClickListener {
	final UnstallActivity owner;

	UnstallClickListener(UnstallActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		boolean on = !SettingStore.getBoolean(owner, "ESEC1061", true);
		SettingStore.putBoolean(owner, "ESEC1061", on);
		owner.encryptionCheckBox.setChecked(on);
	}
}
