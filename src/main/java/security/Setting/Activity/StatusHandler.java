package security.Setting.Activity;

import android.os.Handler;
import android.os.Message;

import security.Setting.util.SecurePrefs;

/** On resume: the lock screen shows, so the phone is busy with the lock, and the field is empty. */
class StatusHandler extends Handler {
	final PhoneLocking owner;

	StatusHandler(PhoneLocking owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		SecurePrefs.setBusy(true);
		owner.passwordInput.setText("");
		super.handleMessage(msg);
	}
}
