package security.Setting;

import android.content.Intent;

import ect.emessager.esms.ui.im.IMConnectionService;

/** Ends the IM connection. */
class DisconnectRunnable implements Runnable {
	final SettingAll settings;

	DisconnectRunnable(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void run() {
		Intent intent = new Intent(settings.context, IMConnectionService.class);
		intent.putExtra("type", "logout");
		settings.context.stopService(intent);
	}
}
