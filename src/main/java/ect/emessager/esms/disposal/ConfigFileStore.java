package ect.emessager.esms.disposal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ect.emessager.esms.ui.im.AppPrefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The configuration that the maker's config server hands out (setting config_url): lines KEY=value,
 * kept in the default preferences, where the screens and AppPrefs read them.
 */
public class ConfigFileStore {

	private static SharedPreferences store(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** The value of a key, "" when the configuration has none. */
	public static String read(Context context, String key) {
		return store(context).getString(key, "");
	}

	public void save(Context context, String key, String value) {
		store(context).edit().putString(key, value).commit();
	}

	public void write(Context context, String key, String value) {
		save(context, key, value);
	}

	/** Fetches the configuration and keeps each of its values; an unreachable server changes nothing. */
	public void checkConfig(Context context) {
		String url = PreferenceManager.getDefaultSharedPreferences(context).getString("config_url",
				"http://127.0.0.1:8080/config");
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(AppPrefs.openUrlStream(url), "UTF-8"));
			SharedPreferences.Editor editor = store(context).edit();
			for (String line; (line = in.readLine()) != null;) {
				int at = line.indexOf('=');
				if (at > 0) {
					editor.putString(line.substring(0, at).trim(), line.substring(at + 1).trim());
				}
			}
			in.close();
			editor.commit();
		} catch (IOException e) {
			Logger.debug("config", "checkConfig: " + e);
		}
	}
}
