package security.Setting.Activity;

import android.view.View;

import ect.emessager.esms.R;

import security.Setting.Service.BootStrapStartUpService;
import security.Setting.pref.SettingStore;

/** Turns the app lock (ESEC1063) on or off; the lock watcher waits while it is off. */
class LockSetClickListener implements View.OnClickListener {
	final LockProgrammeSetActivity owner;

	LockSetClickListener(LockProgrammeSetActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		boolean isLock = !SettingStore.getBoolean(owner, "ESEC1063", false);
		SettingStore.putBoolean(owner, "ESEC1063", isLock);
		owner.closeCheck.setChecked(isLock);
		owner.statusText.setText(owner.getString(isLock ? R.string.ect_open : R.string.ect_close));
		BootStrapStartUpService.setLockOnBoot(isLock);
		BootStrapStartUpService.setScreenWaiting(!isLock);
	}
}
