/*
 * Routes clicks on two rows of PrivateModifyPassword by the static comeFrom value. The
 * modify-password row starts PreventThiefPassword with a key, title and summary picked for that
 * value. The error-seven-times row passes the same value to openHandleMode. Values other than 5
 * and 6 do nothing.
 */
package security.Setting.Activity;

import android.view.View;

import ect.emessager.esms.R;

import security.Setting.EncryptionSetting.PreventThiefPassword;
import security.Setting.pref.SettingStore;

class ModifyPasswordClickListener implements View.OnClickListener {
	final PrivateModifyPassword	owner;

	ModifyPasswordClickListener(final PrivateModifyPassword owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.modifyPasswordLayout) {
			// In case 5 the title is the set-password string while nothing is stored under
			// ESEC9999, and the modify-password string once a value is stored.
			switch (PrivateModifyPassword.comeFrom) {
				case 5: {
					PreventThiefPassword.start(owner.context, "private_password",
							SettingStore.getString(owner.context, "ESEC9999", "").equals("") ? R.string.set_private_password
									: R.string.modify_private_password,
							owner.getString(R.string.main_modify_private_password_entry));
				}
				break;
				case 6: {
					PreventThiefPassword.start(owner.context, "modify_password", R.string.private_modify_password,
							owner.getString(R.string.private_modify_password_summary));
				}
				break;
			}
		} else
			if (v == owner.errorSevenTimeLayout) {
				switch (PrivateModifyPassword.comeFrom) {
					case 5: {
						owner.openHandleMode(5);
					}
					break;
					case 6: {
						owner.openHandleMode(6);
					}
					break;
				}
			}
	}
}
