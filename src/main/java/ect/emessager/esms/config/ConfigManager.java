package ect.emessager.esms.config;

import android.content.Context;
import android.content.res.Configuration;

/** Keeps the device configuration (orientation, locale) that the app runs in, as MmsApp is told of it. */
public class ConfigManager {
	private static ConfigManager instance;
	private Configuration configuration;

	private ConfigManager(Context context) {
		configuration = new Configuration(context.getResources().getConfiguration());
	}

	public static void init(Context context) {
		instance = new ConfigManager(context);
	}

	public static ConfigManager getInstance() {
		return instance;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		configuration = new Configuration(newConfig);
	}

}
