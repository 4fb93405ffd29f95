package security.Setting.Activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;

import security.Setting.util.LockNotifier;
import security.Setting.util.SecureDialogHelper;
import security.Setting.util.SecurePrefs;

/**
 * The lock screen's buttons. Verify ends the lock when the secure password (ESEC1003) is typed;
 * each wrong one is counted and makes the next try wait a second longer. Cancel (try-out only)
 * ends it at once. "Get password" texts the password to the protection number.
 */
class PhoneClickListener implements View.OnClickListener {
	final PhoneLocking owner;

	PhoneClickListener(PhoneLocking owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.verifyButton) {
			String password = SecurePrefs.getStringPreference(owner.context, "ESEC1003", "");
			if (!"".equals(password) && password.equals(owner.passwordInput.getText().toString())) {
				owner.finishLock();
				return;
			}
			owner.failCount++;
			SecureDialogHelper.countWrongPassword(owner.context);
			Toast.makeText(owner.context, owner.getString(R.string.password_input_error), Toast.LENGTH_SHORT).show();
			owner.passwordInput.setText("");
			owner.verifyButton.setEnabled(false);
			owner.timeoutHandler.sendEmptyMessageDelayed(0, 1000L * owner.failCount);
		} else if (v == owner.cancelButton) {
			owner.finishLock();
		} else if (v == owner.getPasswordButton) {
			String phone = LockNotifier.getSavedPhone(owner.context, true);
			if ("".equals(phone)) {
				Toast.makeText(owner.context, owner.getString(R.string.private_no_save_phone), Toast.LENGTH_SHORT).show();
				return;
			}
			LockNotifier.sendMessage(owner.context, phone, owner.getString(R.string.your_secure_password,
					SecurePrefs.getStringPreference(owner.context, "ESEC1003", "")));
			Toast.makeText(owner.context, owner.getString(R.string.private_send_get_password), Toast.LENGTH_SHORT).show();
		}
	}
}
