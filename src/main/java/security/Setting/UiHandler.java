package security.Setting;

import android.os.Handler;

/** The settings hub's handler on its main thread; no message is sent to it yet. */
class UiHandler extends Handler {
	final SettingAll settings;

	UiHandler(SettingAll settings) {
		this.settings = settings;
	}
}
