package security.Setting.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * The ESEC* key store: the private preferences file "ect_pp_messger_esms", which
 * ModifyPreferences and FetchResourceBroadcastESMS also read and write. SettingStore uses the
 * same file.
 */
public class SecurePrefs {
	public static final String PREFS_NAME = "ect_pp_messger_esms";
	static final String LEGACY_PREFS_NAME = "ect_pp_messger";

	/** The lock screen is up; in memory only. */
	private static volatile boolean busy = false;
	private static Context appContext;

	public static SharedPreferences getPreferences(Context context) {
		if (appContext == null) {
			appContext = context.getApplicationContext();
		}
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getStringPreference(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		return getStringPreference(context, key, defValue);
	}

	public static void sendStringPreference(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static boolean getBooleanPreference(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void sendBooleanPreference(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBusy() {
		return busy;
	}

	public static void setBusy(boolean isBusy) {
		busy = isBusy;
	}

	/**
	 * Copies every value of the legacy file "ect_pp_messger" into the current file, then deletes
	 * the legacy file.
	 */
	@SuppressWarnings("unchecked")
	public static void migrateLegacyPrefs(Context context) {
		Map<String, ?> legacy = context.getSharedPreferences(LEGACY_PREFS_NAME, Context.MODE_PRIVATE).getAll();
		SharedPreferences.Editor editor = getPreferences(context).edit();
		for (Map.Entry<String, ?> entry : legacy.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof String) {
				editor.putString(entry.getKey(), (String) value);
			} else if (value instanceof Boolean) {
				editor.putBoolean(entry.getKey(), (Boolean) value);
			} else if (value instanceof Integer) {
				editor.putInt(entry.getKey(), (Integer) value);
			} else if (value instanceof Long) {
				editor.putLong(entry.getKey(), (Long) value);
			} else if (value instanceof Float) {
				editor.putFloat(entry.getKey(), (Float) value);
			} else if (value instanceof Set) {
				editor.putStringSet(entry.getKey(), (Set<String>) value);
			}
		}
		editor.commit();
		context.deleteSharedPreferences(LEGACY_PREFS_NAME);
	}

	/** Migrates again if legacy values have appeared since the store was first used. */
	public static void checkMigration() {
		if (appContext != null && !appContext.getSharedPreferences(LEGACY_PREFS_NAME, Context.MODE_PRIVATE).getAll().isEmpty()) {
			migrateLegacyPrefs(appContext);
		}
	}
}
