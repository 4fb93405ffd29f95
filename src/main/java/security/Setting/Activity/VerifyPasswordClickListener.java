/*
 * Compares the text of oldPasswordEdit, untrimmed, with the value SecurePrefs holds under key
 * ESEC1003. On a match it hides verifyLayout, shows settingsLayout and moves focus to
 * newPasswordEdit for the next entry. Otherwise it shows a password error toast.
 */
package security.Setting.Activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import security.Setting.util.SecurePrefs;

class VerifyPasswordClickListener implements View.OnClickListener {
	final SetPasswordtheft	owner;

	VerifyPasswordClickListener(final SetPasswordtheft owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String oldPassword = owner.oldPasswordEdit.getText().toString();

		if (oldPassword.equals(SecurePrefs.getStringPreference(owner, "ESEC1003", ""))) {
			owner.settingsLayout.setVisibility(View.VISIBLE);
			owner.verifyLayout.setVisibility(View.GONE);
			owner.newPasswordEdit.setFocusable(true);
			owner.newPasswordEdit.requestFocus();
		} else {

			Toast.makeText(owner, owner.getString(R.string.password_input_error), 2000).show();
		}
	}
}
