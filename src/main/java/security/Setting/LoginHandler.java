package security.Setting;

import android.os.Handler;
import android.os.Message;

/** Shows the login progress text (msg.obj) on the login buttons. */
class LoginHandler extends Handler {
	final SettingAll settings;

	LoginHandler(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void handleMessage(Message msg) {
		String text = String.valueOf(msg.obj);
		settings.loginButton.setText(text);
		settings.loginMainButton.setText(text);
		settings.loginSecureButton.setText(text);
	}
}
