package security.Setting;

/** The IM connection is gone: the buttons are drawn again. */
class DisconnectedRunnable implements Runnable {
	final SettingAll settings;

	DisconnectedRunnable(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void run() {
		settings.sendRefreshMessage();
	}
}
