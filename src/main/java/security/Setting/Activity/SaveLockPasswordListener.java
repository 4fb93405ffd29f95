/*
 * Saves the text of confirmPasswordEdit under key ESEC1065 and stores false under ESEC1064, then
 * closes the screen. A blank or whitespace-only entry gets a toast and nothing is stored. The
 * check trims the text, but the untrimmed text is what gets saved.
 */
package security.Setting.Activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import security.Setting.pref.SettingStore;

class SaveLockPasswordListener implements View.OnClickListener {
	final SetlockPrPasswordActivity	owner;

	SaveLockPasswordListener(final SetlockPrPasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String newPassword = owner.confirmPasswordEdit.getText().toString();
		if (!"".equals(newPassword.trim()) && newPassword != null) {
			SettingStore.putString(owner, "ESEC1065", newPassword);
			SettingStore.putBoolean(owner, "ESEC1064", false);
			owner.finish();
		} else {
			Toast.makeText(owner, owner.getString(R.string.password_is_not_null_4), 2000).show();
		}
	}
}
