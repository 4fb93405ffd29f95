package security.Setting.Activity;

import android.view.View;

import ect.emessager.esms.R;

import security.Setting.pref.SettingStore;

/** Turns the black list (ESEC1069) on or off. */
class BlackListLockClickListener implements View.OnClickListener {
	final BackNameSet2Activity owner;

	BlackListLockClickListener(BackNameSet2Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		boolean open = !SettingStore.getBoolean(owner, "ESEC1069", true);
		SettingStore.putBoolean(owner, "ESEC1069", open);
		owner.lockCheckBox.setChecked(open);
		owner.lockStatusText.setText(owner.getString(open ? R.string.ect_open : R.string.ect_close));
	}
}
