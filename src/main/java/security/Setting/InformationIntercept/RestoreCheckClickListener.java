/*
 * Toggles the delete check box inside a clicked blacklist restore row and clears the host's
 * all-checked flag, so any single manual toggle resets that flag.
 */
package security.Setting.InformationIntercept;

import android.view.View;
import android.widget.CheckBox;

import ect.emessager.esms.R;

class RestoreCheckClickListener implements View.OnClickListener {
	final BlacklistRestoreScreen screen;

	RestoreCheckClickListener(BlacklistRestoreScreen paramBlacklistRestoreScreen) {
		screen = paramBlacklistRestoreScreen;
	}

	@Override
	public void onClick(View paramView) {
		screen.host.allChecked = false;
		CheckBox localCheckBox = (CheckBox) paramView
				.findViewById(R.id.cbk_delete_blacklist_restoration);
		localCheckBox.setChecked(!localCheckBox.isChecked());
	}
}
