package security.Setting.Activity;

import android.view.View;

import security.Setting.pref.SettingStore;

/** Hold-up mode 4: all but the secure numbers. */
class AllModelClickListener implements View.OnClickListener {
	final BackNameSetModelActivity owner;

	AllModelClickListener(BackNameSetModelActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		select(owner, 4);
	}

	/** Stores the mode (ESEC1070) and checks its radio alone. */
	static void select(BackNameSetModelActivity owner, int mode) {
		SettingStore.putInt(owner, "ESEC1070", mode);
		owner.standardModelRadio.setChecked(mode == 1);
		owner.holdUpListRadio.setChecked(mode == 2);
		owner.addressModelRadio.setChecked(mode == 3);
		owner.allModelRadio.setChecked(mode == 4);
	}
}
