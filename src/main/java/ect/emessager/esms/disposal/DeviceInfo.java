package ect.emessager.esms.disposal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import ect.emessager.esms.MmsApp;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The identity of this package and of the device for the maker's servers. IMSI and IMEI need a
 * privileged permission from Android 10 on; without it they are "".
 */
public class DeviceInfo {

	public static int getVersionCode() {
		return getVersionCode(MmsApp.getApp());
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName() {
		return getVersionName(MmsApp.getApp());
	}

	/** The version name, "" when the package has none. */
	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getImsi(Context context) {
		try {
			String imsi = telephony(context).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getImei(Context context) {
		try {
			String imei = telephony(context).getDeviceId();
			return imei == null ? "" : imei;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getDeviceId(Context context) {
		return getImei(context);
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** A random id made at the first call after installation and kept from then on. */
	public static synchronized String getInstallId(Context context) {
		String id = PreferenceManager.getDefaultSharedPreferences(context).getString("install_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString("install_id", id).commit();
		}
		return id;
	}

	/** The device and this package, for the client-info statistic. */
	public JSONObject getClientInfo(Context context) {
		JSONObject info = new JSONObject();
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		try {
			info.put("imsiImei", getImsi(context) + getImei(context));
			info.put("manufacturer", Build.MANUFACTURER);
			info.put("model", Build.MODEL);
			info.put("osVersion", Build.VERSION.RELEASE);
			info.put("screen", screen.widthPixels + "x" + screen.heightPixels);
			info.put("versionName", getVersionName(context));
		} catch (JSONException e) {
			// all values are plain strings
		}
		return info;
	}
}
