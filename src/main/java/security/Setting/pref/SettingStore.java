package security.Setting.pref;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import security.Setting.util.SecurePrefs;

/**
 * The settings store. Keys are shared with SecurePrefs (ESEC1021, ESEC1082 ...), so both use one
 * file, SecurePrefs.PREFS_NAME.
 */
public class SettingStore {
	/** Shows the "file entry" text instead of the plain one in the exit dialogs. */
	public static final String KEY_FILE_ENTRY = "file_entry_key";
	public static final String AD_KEY = "setting_ad_key";
	public static final String adSettingKey = AD_KEY;
	/** Option 1 to 4 of the test screen (TextActivity). */
	public static final String textOptionKey = "text_option_key";
	/** Stage 1 to 4 of the encryption screens. */
	public static final String STAGE_KEY = "stage_key";
	public static final String KEY_IM_LOGGED_IN = "im_logged_in_key";
	/** The VIP state; the VIP module sets it when it reports a paid state, and it stays false until then. */
	public static boolean isVip = false;

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return SecurePrefs.getBooleanPreference(context, key, defValue);
	}

	public static boolean getBooleanPreference(Context context, String key, boolean defValue) {
		return getBoolean(context, key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SecurePrefs.sendBooleanPreference(context, key, value);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}

	public static String getString(Context context, String key, String defValue) {
		return SecurePrefs.getStringPreference(context, key, defValue);
	}

	public static String getSetting(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		SecurePrefs.sendStringPreference(context, key, value);
	}

	public static int getInt(Context context, String key, int defValue) {
		return SecurePrefs.getPreferences(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		SecurePrefs.getPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * The SMS key mode of the transmission encryption screen: 2 when the key is given without
	 * asking (default password ESEC1007 or auto-distributed ESEC1009), 1 when it is typed each time
	 * (disposable ESEC1008 or ask key ESEC1010).
	 */
	public static int getFlag(Context context) {
		return getBoolean(context, "ESEC1008", false) || getBoolean(context, "ESEC1010", false) ? 1 : 2;
	}

	/** Makes the field a phone number field. */
	public static void setupEditText(EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
	}
}
