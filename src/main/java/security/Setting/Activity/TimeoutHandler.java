package security.Setting.Activity;

import android.os.Handler;
import android.os.Message;

/** Ends the wait after a wrong password: the verify button works again. */
class TimeoutHandler extends Handler {
	final PhoneLocking owner;

	TimeoutHandler(PhoneLocking owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.verifyButton.setEnabled(true);
		super.handleMessage(msg);
	}
}
