package security.Setting;

import android.os.Handler;
import android.os.Message;

/** The login has ended: the IM buttons are drawn again from the IM state. */
class LogoutHandler extends Handler {
	final SettingAll settings;

	LogoutHandler(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void handleMessage(Message msg) {
		settings.sendRefreshMessage();
	}
}
