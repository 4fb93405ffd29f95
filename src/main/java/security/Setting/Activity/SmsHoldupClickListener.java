package security.Setting.Activity;

import android.view.View;

import ect.emessager.esms.R;

import security.Setting.pref.SettingStore;

/** Turns the SMS hold-up (ESEC1060) on or off. */
class SmsHoldupClickListener implements View.OnClickListener {
	final SmsHoldupsetActivity owner;

	SmsHoldupClickListener(SmsHoldupsetActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		boolean open = !SettingStore.getBoolean(owner, "ESEC1060", true);
		SettingStore.putBoolean(owner, "ESEC1060", open);
		owner.juniorCheckBox.setChecked(open);
		owner.statusText.setText(owner.getString(open ? R.string.ect_open : R.string.ect_close));
	}
}
