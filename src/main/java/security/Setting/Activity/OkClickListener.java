package security.Setting.Activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;

import security.Setting.pref.SettingStore;
import security.Setting.util.SecurePrefs;

/**
 * Opens a locked app with the lock password: the theft-prevention password (ESEC1003) while
 * ESEC1064 is on, else the self-set lock password (ESEC1065). The app stays open until another
 * one comes to the front.
 */
class OkClickListener implements View.OnClickListener {
	final PasswordEnter owner;

	OkClickListener(PasswordEnter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String password = SettingStore.getBoolean(owner, "ESEC1064", true) ? SecurePrefs.getStringPreference(owner, "ESEC1003", "")
				: SettingStore.getString(owner, "ESEC1065", "");
		String typed = owner.passwordInput.getText().toString();
		if (!"".equals(typed) && typed.equals(password)) {
			PasswordEnter.unlockedPackage = owner.getIntent().getStringExtra("package");
			owner.finish();
		} else {
			Toast.makeText(owner, owner.getString(R.string.password_is_error), Toast.LENGTH_SHORT).show();
			owner.passwordInput.setText("");
		}
	}
}
