/*
 * Checks the new and confirmation fields of SetPasswordtheft. When both are non-blank and match,
 * it saves the confirmation text through SecurePrefs.sendStringPreference under key ESEC1004,
 * closes the screen with the EXIT transition, and shows a success toast.
 */
package security.Setting.Activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import security.Setting.util.SecurePrefs;

class SetPasswordConfirmListener implements View.OnClickListener {
	final SetPasswordtheft	owner;

	SetPasswordConfirmListener(final SetPasswordtheft owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String newPassword = owner.newPasswordEdit.getText().toString();
		String confirmPassword = owner.confirmPasswordEdit.getText().toString();
		if ("".equals(confirmPassword.trim()) || "".equals(newPassword.trim())) {
			Toast.makeText(owner, owner.getString(R.string.password_is_not_null_and_three_to_sex), 2000).show();

		} else {
			// The comparison trims both texts, but the untrimmed confirmation is saved. For
			// example, " 1234" and "1234 " count as equal, and " 1234" is what gets stored.
			if (confirmPassword.trim().equals(newPassword.trim())) {
				SecurePrefs.sendStringPreference(owner, "ESEC1004", confirmPassword);
				owner.finish();
				ActivityTransition.apply(owner, ActivityTransition.EXIT);
				Toast.makeText(owner, owner.getString(R.string.password_set_success), 2000).show();
			} else {
				Toast.makeText(owner, owner.getString(R.string.entry_password_not_equals), 2000).show();
			}
		}
	}
}
