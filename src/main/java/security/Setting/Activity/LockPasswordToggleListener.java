/*
 * Each click leaves preventThiefRadio selected and hides selfPreventButtonLayout. If
 * preventThiefRadio was not yet checked, the click also stores true under key ESEC1064 and
 * unchecks selfPreventRadio, so the two radios act as a pair.
 */
package security.Setting.Activity;

import android.view.View;

import security.Setting.pref.SettingStore;

class LockPasswordToggleListener implements View.OnClickListener {
	final SetPrLockPrasswordActivity	owner;

	LockPasswordToggleListener(final SetPrLockPrasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.preventThiefRadio.isChecked()) {
			owner.selfPreventButtonLayout.setVisibility(View.GONE);
		} else {
			SettingStore.putBoolean(owner, "ESEC1064", true);
			owner.preventThiefRadio.setChecked(true);
			owner.selfPreventRadio.setChecked(false);
			owner.selfPreventButtonLayout.setVisibility(View.GONE);
		}
	}
}
