package security.Setting;

import android.content.Intent;

import ect.emessager.esms.ui.im.IMConnectionService;

/** Starts the IM login in the IM connection service. */
class SmsSendRequest implements Runnable {
	final SettingAll settings;

	SmsSendRequest(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void run() {
		Intent intent = new Intent(settings.context, IMConnectionService.class);
		intent.putExtra("type", "login");
		settings.context.startService(intent);
	}
}
