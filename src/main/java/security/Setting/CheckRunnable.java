package security.Setting;

/** Refreshes the IM buttons of the settings hub. */
class CheckRunnable implements Runnable {
	final SettingAll settings;

	CheckRunnable(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void run() {
		settings.sendRefreshMessage();
	}
}
