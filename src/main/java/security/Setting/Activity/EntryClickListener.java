package security.Setting.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

import security.Setting.pref.SettingStore;
import security.Setting.util.SecureDialogHelper;
import security.Setting.util.SecurePrefs;

/**
 * The buttons of the password keyboard screen. With "had" yes the typed password must be the
 * stored one; with "had" no a new one is typed twice and stored. "main_settings" works on the
 * private password (ESEC9999), other contexts on the secure password (ESEC1003).
 */
class EntryClickListener implements View.OnClickListener {
	final PrivateEntryPassword owner;

	EntryClickListener(PrivateEntryPassword owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.nextButton) {
			boolean privateBox = "main_settings".equals(owner.contextValue);
			String stored = privateBox ? SettingStore.getString(owner, "ESEC9999", "")
					: SecurePrefs.getStringPreference(owner, "ESEC1003", "");
			String password = owner.passwordInput.getText().toString();
			if ("".equals(password)) {
				Toast.makeText(owner, owner.getString(R.string.private_entry_password_not_be_none), Toast.LENGTH_SHORT).show();
			} else if ("yes".equals(owner.hadValue)) {
				if (password.equals(stored)) {
					SecureDialogHelper.resetWrongCount(owner);
					owner.setResult(Activity.RESULT_OK);
					owner.finish();
				} else {
					SecureDialogHelper.countWrongPassword(owner);
					Toast.makeText(owner, owner.getString(R.string.entry_private_password_wrong), Toast.LENGTH_SHORT).show();
				}
			} else if (!password.equals(owner.confirmInput.getText().toString())) {
				Toast.makeText(owner, owner.getString(R.string.entry_password_not_equals), Toast.LENGTH_SHORT).show();
			} else {
				if (privateBox) {
					SettingStore.putString(owner, "ESEC9999", password);
				} else {
					SecurePrefs.sendStringPreference(owner, "ESEC1003", password);
				}
				owner.setResult(Activity.RESULT_OK);
				owner.finish();
			}
		} else if (v == owner.cancelButton) {
			owner.setResult(Activity.RESULT_CANCELED);
			owner.finish();
		} else if (v == owner.getPasswordButton) {
			new AlertDialogBuilder(owner).setTitle(R.string.show_action).setMessage(R.string.private_send_get_password)
					.setPositiveButton(R.string.ok, new SendPasswordClickListener(this))
					.setNegativeButton(R.string.cancel, new DialogDismissListener(this)).show();
		}
	}
}
