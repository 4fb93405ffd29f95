package security.Setting;

import android.os.Handler;
import android.os.Message;

/** Draws the IM buttons from the IM state. */
class RefreshHandler extends Handler {
	final SettingAll settings;

	RefreshHandler(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void handleMessage(Message msg) {
		new RefreshStateRunnable(settings).run();
	}
}
