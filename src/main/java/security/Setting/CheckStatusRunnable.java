package security.Setting;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.IMManager;

/** Reads the IM state and hands its text to the status handler. */
class CheckStatusRunnable implements Runnable {
	final SettingAll settings;

	CheckStatusRunnable(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void run() {
		settings.statusHandler.obtainMessage(0, settings.getString(IMManager.getInstance().isLoggedIn()
				? R.string.connection_succeed : R.string.connection_error)).sendToTarget();
	}
}
