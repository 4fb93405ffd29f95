package security.Setting.Activity;

import android.view.WindowManager;

/** Keeps the lock screen on, in front of the key guard and with the screen lit. */
class LockRunnable implements Runnable {
	final PhoneLocking owner;

	LockRunnable(PhoneLocking owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.isFinishing()) {
			owner.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			owner.passwordInput.requestFocus();
		}
	}
}
