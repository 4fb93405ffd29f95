package security.Setting.Activity;

import android.view.View;

import ect.emessager.esms.R;

import security.Setting.pref.SettingStore;

/** Turns the uninstall stop (ESEC1066) on or off; its password row shows while it is on. */
class StopUnstallLayoutListener implements View.OnClickListener {
	final StopUnstallActivity owner;

	StopUnstallLayoutListener(StopUnstallActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		boolean on = !SettingStore.getBoolean(owner, "ESEC1066", false);
		SettingStore.putBoolean(owner, "ESEC1066", on);
		owner.closeCheckBox.setChecked(on);
		owner.passwordLockText.setText(owner.getString(on ? R.string.ect_open : R.string.ect_close));
		owner.findViewById(R.id.rel_lock_pr_set_to_password_unstall).setVisibility(on ? View.VISIBLE : View.GONE);
	}
}
