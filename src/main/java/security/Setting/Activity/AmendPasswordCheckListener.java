/*
 * Checks the re-entered lock password against the string stored under key ESEC1065 before the user
 * may change it. When the entry is not blank and matches, it opens AmendLockPassword2Activity and
 * finishes the current screen. Otherwise it shows a password error toast and the user stays on
 * this screen.
 */
package security.Setting.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import security.Setting.pref.SettingStore;

class AmendPasswordCheckListener implements View.OnClickListener {
	final AmendLockPasswordActivity	owner;

	AmendPasswordCheckListener(final AmendLockPasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String passwordAgain = owner.passwordAgainEdit.getText().toString();
		if (SettingStore.getString(owner, "ESEC1065", "").equals(passwordAgain) && !passwordAgain.trim().equals("")) {
			Intent intent = new Intent(owner, AmendLockPassword2Activity.class);
			owner.startActivity(intent);
			owner.finish();
		} else {
			Toast.makeText(owner, owner.getString(R.string.password_is_error), 2000).show();
		}
	}
}
