package security.Setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Shows the IM status text (msg.obj) that CheckStatusRunnable found. */
class StatusHandler extends Handler {
	final SettingAll settings;

	StatusHandler(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(settings.context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
	}
}
