package security.Setting.Activity;

import android.view.View;

/**
 * A tap on a row or its box toggles that option. A box has already toggled itself, so it is set
 * back first and toggleOption makes the one change.
 */
class HandleModeClickListener implements View.OnClickListener {
	final HandleMode owner;

	HandleModeClickListener(HandleMode owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.sendAlarmCheck || v == owner.deleteCheck) {
			((android.widget.CheckBox) v).setChecked(!((android.widget.CheckBox) v).isChecked());
		}
		if (v == owner.sendAlarmLayout || v == owner.sendAlarmCheck) {
			owner.applyAlarmOption();
		} else if (v == owner.deleteMessageLayout || v == owner.deleteCheck) {
			owner.applyDeleteOption();
		}
	}
}
