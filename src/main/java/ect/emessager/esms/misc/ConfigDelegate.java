package ect.emessager.esms.misc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import ect.emessager.esms.disposal.ConfigFileStore;
import ect.emessager.esms.ui.im.AppPrefs;

/** SIM and build facts the stores and uploads need. */
public class ConfigDelegate {

	/** The SIM operator code (MCC+MNC, e.g. "46000"), "" without a SIM. */
	public static String getSimInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getSimOperator();
		return operator == null ? "" : operator;
	}

	/** The SIM's own line number, "" when the SIM or the permission does not give it. */
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm == null ? null : tm.getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getCountryCode(Context context) {
		return SimInfo.getCountryCode(context);
	}

	public static boolean isDebugEnabled(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * Fetches the IM server settings from the config server again; true when a server address is
	 * set afterwards.
	 */
	public static boolean updateIMConfigInfo(Context context, int type, String eid, String user) {
		try {
			new ConfigFileStore().checkConfig(context);
		} catch (RuntimeException e) {
			return false;
		}
		return !TextUtils.isEmpty(AppPrefs.getSmsServerIp(context));
	}
}
