package ect.emessager.esms.disposal;

import android.util.Log;

/**
 * The app's logger: android.util.Log under every name its callers use, switched on and off as a
 * whole. It starts off; MmsApp switches it on when the app starts. Calls without a tag log under
 * TAG.
 */
public class Logger {
	private static final String TAG = "esms";
	private static boolean enabled = false;

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	public static void d(String tag, String msg) {
		if (enabled) Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void debug(String msg) {
		d(TAG, msg);
	}

	public static void logDebug(String tag, String msg) {
		d(tag, msg);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}

	public static void log(String msg) {
		d(TAG, msg);
	}

	public static void info(String tag, String msg) {
		if (enabled) Log.i(tag, msg);
	}

	public static void info(String msg) {
		info(TAG, msg);
	}

	public static void logInfo(String tag, String msg) {
		info(tag, msg);
	}

	public static void warn(String tag, String msg) {
		if (enabled) Log.w(tag, msg);
	}

	public static void warn(String msg) {
		warn(TAG, msg);
	}

	public static void verbose(String tag, String msg) {
		if (enabled) Log.v(tag, msg);
	}

	public static void verbose(String msg) {
		verbose(TAG, msg);
	}

	public static void error(String tag, String msg) {
		if (enabled) Log.e(tag, msg);
	}

	public static void logError(String tag, String msg) {
		error(tag, msg);
	}
}
