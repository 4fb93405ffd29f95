package security.Setting;

import android.widget.Toast;

import ect.emessager.esms.R;

/** After a login: the buttons are drawn again; a failed login is also told. */
class LoginResultRunnable implements Runnable {
	final SettingAll settings;
	private final boolean success;

	LoginResultRunnable(SettingAll settings, boolean success) {
		this.settings = settings;
		this.success = success;
	}

	@Override
	public void run() {
		if (!success) {
			Toast.makeText(settings.context, settings.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
		}
		settings.sendRefreshMessage();
	}
}
