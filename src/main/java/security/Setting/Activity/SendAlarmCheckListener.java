package security.Setting.Activity;

import android.widget.CompoundButton;

import security.Setting.pref.SettingStore;

/** Keeps the stored send-alarm option (ESEC1043 in mode 5, ESEC1045 in mode 6) as the box shows it. */
class SendAlarmCheckListener implements CompoundButton.OnCheckedChangeListener {
	final HandleMode owner;

	SendAlarmCheckListener(HandleMode owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (owner.mode == 5 || owner.mode == 6) {
			SettingStore.putBoolean(owner.context, owner.mode == 5 ? "ESEC1043" : "ESEC1045", isChecked);
		}
	}
}
