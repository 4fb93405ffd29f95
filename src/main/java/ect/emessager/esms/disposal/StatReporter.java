package ect.emessager.esms.disposal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ect.emessager.esms.ui.im.AppPrefs;

/**
 * Keeps the version that the statistics describe. A start with another version than the last (a
 * new install or an update) clears the install-info and client-info sent flags, so that
 * StatisticsUploader reports the new version.
 */
public class StatReporter {
	private static final StatReporter instance = new StatReporter();

	public static StatReporter getInstance() {
		return instance;
	}

	public void start(Context context, String versionCode, String versionName) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String version = versionCode + "/" + versionName;
		if (!version.equals(prefs.getString("statistic_version", ""))) {
			AppPrefs.setKsciFlag(context, false);
			AppPrefs.setKsci5Flag(context, false);
			prefs.edit().putString("statistic_version", version).commit();
		}
	}
}
