/*
 * On click, if preventThiefRadio is not yet checked, it checks that radio, stores true under key
 * ESEC1067, and unchecks selfPreventRadio. A click while it is already checked changes nothing.
 */
package security.Setting.Activity;

import android.view.View;

import security.Setting.pref.SettingStore;

class UnstallEnableListener implements View.OnClickListener {
	final SetUnstallPasswordActivity	owner;

	UnstallEnableListener(final SetUnstallPasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!owner.preventThiefRadio.isChecked()) {
			owner.preventThiefRadio.setChecked(true);
			SettingStore.putBoolean(owner, "ESEC1067", true);
			owner.selfPreventRadio.setChecked(false);
		}
	}
}
