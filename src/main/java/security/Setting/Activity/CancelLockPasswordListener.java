/*
 * Closes the lock password screen on cancel and stores true under key ESEC1064, the flag that
 * SaveLockPasswordListener sets to false.
 */
package security.Setting.Activity;

import android.view.View;

import security.Setting.pref.SettingStore;

class CancelLockPasswordListener implements View.OnClickListener {
	final SetlockPrPasswordActivity	owner;

	CancelLockPasswordListener(final SetlockPrPasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
		SettingStore.putBoolean(owner, "ESEC1064", true);
	}
}
