/*
 * Reacts to the private-mode switch on PrivateModifyPassword. Switching on shows
 * modifyPasswordLayout and the open summary. When comeFrom is 5, it also picks set-password titles
 * if nothing is stored under ESEC9999 and modify-password titles if a value is stored. Switching
 * off hides the layout, shows the closed summary and clears ESEC9999.
 */
package security.Setting.Activity;

import android.view.View;
import android.widget.CompoundButton;

import ect.emessager.esms.R;
import security.Setting.pref.SettingStore;

class PrivateModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final PrivateModifyPassword	owner;

	PrivateModeCheckedListener(final PrivateModifyPassword owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.modifyPasswordLayout.setVisibility(View.VISIBLE);
			owner.openPasswordSummary.setText(R.string.cheat_open);

			if (PrivateModifyPassword.comeFrom == 5) {
				if ("".equals(SettingStore.getString(owner.context, "ESEC9999", ""))) {
					owner.setTitleTexts(R.string.set_private_password, R.string.main_set_private_password_entry,
							R.string.main_input_password_error_seven_time);
				} else {
					owner.setTitleTexts(R.string.modify_private_password, R.string.main_modify_private_password_entry,
							R.string.main_input_password_error_seven_time);
				}
			}

		} else {
			owner.modifyPasswordLayout.setVisibility(View.GONE);
			owner.openPasswordSummary.setText(R.string.cheat_close);

			// Once this value is cleared, the next switch-on with comeFrom 5 shows the
			// set-password titles again.
			SettingStore.putString(owner.context, "ESEC9999", "");
		}

	}
}
