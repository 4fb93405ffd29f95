package security.Setting.Activity;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

/** Keeps the stored delete option (ESEC1044 in mode 5, ESEC1046 in mode 6) as the box shows it. */
class DeleteCheckListener implements CompoundButton.OnCheckedChangeListener {
	final HandleMode owner;

	DeleteCheckListener(HandleMode owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (owner.mode == 5 || owner.mode == 6) {
			SettingStore.putBoolean(owner.context, owner.mode == 5 ? "ESEC1044" : "ESEC1046", isChecked);
		}
	}
}
