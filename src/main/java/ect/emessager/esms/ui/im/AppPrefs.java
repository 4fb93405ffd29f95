package ect.emessager.esms.ui.im;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import ect.emessager.serve.utils.ResponseCodec;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IM client's settings and state in the default preferences: server addresses, the
 * registered account, update and statistics values, flags. Every server address is a setting;
 * each defaults to this machine. The coded names (Msvn3023, Cset, Ksci…) are kept as the keys.
 */
public class AppPrefs {
	private static final String LOCAL = "http://127.0.0.1:8080";
	private static final Pattern DIGITS = Pattern.compile("\\d+");
	private static final Pattern PLUS_NUMBER = Pattern.compile("\\+\\d+");

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static String get(Context context, String key, String def) {
		return prefs(context).getString(key, def);
	}

	private static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	private static boolean is(Context context, String key, boolean def) {
		return prefs(context).getBoolean(key, def);
	}

	private static void set(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	// Servers

	public static String getSmsServerIp(Context context) {
		return get(context, "sms_server_ip", "127.0.0.1");
	}

	public static int getXmppPort(Context context) {
		return prefs(context).getInt("xmpp_port", 5222);
	}

	public static String getSoftUpdateUrl(Context context) {
		return get(context, "soft_update_url", LOCAL + "/update");
	}

	public static String getMailUpdateUrl(Context context) {
		return get(context, "mail_update_url", LOCAL + "/update/esms.apk");
	}

	public static String getStatisticUrl(Context context) {
		return get(context, "statistic_url", LOCAL + "/statistic");
	}

	public static String getApkDownloadUrl(Context context) {
		return get(context, "apk_download_url", LOCAL + "/download/esms.apk");
	}

	public static String getAppActionUrl(Context context) {
		return get(context, "app_action_url", LOCAL + "/appAction");
	}

	public static String getSmsPortXmlPath(Context context) {
		return get(context, "sms_port_xml_url", LOCAL + "/smsport.xml");
	}

	public static boolean isSmsPortXmlDownloaded(Context context) {
		return is(context, "sms_port_xml_downloaded", false);
	}

	/** The text through the server codec; the servers read request fields only this way. */
	public static String encrypt(String text) {
		return ResponseCodec.encode(text);
	}

	public static InputStream openUrlStream(String url) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		return connection.getInputStream();
	}

	// Account

	/** {phone number, password, IMSI} of the registration, "" where none is stored. */
	public static String[] loadRegisterUserInfo(Context context) {
		return new String[] { get(context, "register_phone", ""), get(context, "register_password", ""),
				get(context, "register_imsi", "") };
	}

	/** Keeps the account the registration gave. */
	public static void saveRegisterUserInfo(Context context, String phone, String password, String imsi) {
		prefs(context).edit().putString("register_phone", phone).putString("register_password", password)
				.putString("register_imsi", imsi == null ? "" : imsi).commit();
	}

	public static String[] getRegisterInfo(Context context) {
		return loadRegisterUserInfo(context);
	}

	/** Whether a registration with number and password is stored. */
	public static boolean loadAndCacheUserInfo(Context context) {
		String[] user = loadRegisterUserInfo(context);
		return user[0].length() > 0 && user[1].length() > 0;
	}

	public static String getBindCode(Context context) {
		return get(context, "bind_code", "");
	}

	public static boolean isRebindFlag(Context context) {
		return is(context, "rebind", false);
	}

	public static boolean isAutoLogin(Context context) {
		return is(context, "auto_login", true);
	}

	public static boolean isAutoLoginAllowed(Context context) {
		return isAutoLogin(context);
	}

	// Connection

	public static int getConnectFailCount(Context context) {
		return prefs(context).getInt("connect_fail_count", 0);
	}

	public static void setConnectFailCount(Context context, int count) {
		prefs(context).edit().putInt("connect_fail_count", count).commit();
	}

	/** The ConnectivityManager type of the active network, -1 without one. */
	public static int getActiveNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	public static boolean isQuickApnSwitch(Context context) {
		return is(context, "quick_apn_switch", false);
	}

	// Update: version name, version code, APK address and notes of the newest version

	public static String getMsvn3023Value(Context context) {
		return get(context, "Msvn3023", "");
	}

	public static void setMsvn3023Value(Context context, String value) {
		put(context, "Msvn3023", value);
	}

	public static String getMsvn3030Value(Context context) {
		return get(context, "Msvn3030", "");
	}

	public static void setMsvn3030Value(Context context, String value) {
		put(context, "Msvn3030", value);
	}

	public static String getMsvn3031Value(Context context) {
		return get(context, "Msvn3031", "");
	}

	public static void setMsvn3031Value(Context context, String value) {
		put(context, "Msvn3031", value);
	}

	public static String getMmumValue(Context context) {
		return get(context, "Mmum", "");
	}

	public static void setMmumValue(Context context, String value) {
		put(context, "Mmum", value);
	}

	public static void setKiucFlag(Context context, boolean value) {
		set(context, "Kiuc", value);
	}

	public static boolean isKfdi32Flag(Context context) {
		return is(context, "Kfdi32", false);
	}

	// Statistics: pending time package, start-use package, start and end time, last start-use
	// day, and the sent flags

	public static String getCsetValue(Context context) {
		return get(context, "Cset", "[]");
	}

	public static void setCsetValue(Context context, String value) {
		put(context, "Cset", value);
	}

	public static String getCsutValue(Context context) {
		return get(context, "Csut", "");
	}

	public static void setCsutValue(Context context, String value) {
		put(context, "Csut", value);
	}

	public static String getSckValue(Context context) {
		return get(context, "Sck", "");
	}

	public static void setSckValue(Context context, String value) {
		put(context, "Sck", value);
	}

	public static String getSck2Value(Context context) {
		return get(context, "Sck2", "");
	}

	public static void setSck2Value(Context context, String value) {
		put(context, "Sck2", value);
	}

	public static String getScsuValue(Context context) {
		return get(context, "Scsu", "");
	}

	public static void setScsuValue(Context context, String value) {
		put(context, "Scsu", value);
	}

	/** Install info sent. */
	public static boolean isKsciFlag(Context context) {
		return is(context, "Ksci", false);
	}

	public static void setKsciFlag(Context context, boolean value) {
		set(context, "Ksci", value);
	}

	public static boolean isInstallInfoSent(Context context) {
		return isKsciFlag(context);
	}

	/** Client info sent. */
	public static boolean isKsci5Flag(Context context) {
		return is(context, "Ksci5", false);
	}

	public static void setKsci5Flag(Context context, boolean value) {
		set(context, "Ksci5", value);
	}

	public static boolean isClientInfoSent(Context context) {
		return isKsci5Flag(context);
	}

	/** Register update sent; only isRegisterInfoSent reads it. */
	public static void setKsucFlag(Context context, boolean value) {
		set(context, "Ksuc", value);
	}

	public static boolean isRegisterInfoSent(Context context) {
		return is(context, "Ksuc", false);
	}

	/** Time package sent. */
	public static boolean isSskFlag(Context context) {
		return is(context, "Ssk", false);
	}

	public static void setSskFlag(Context context, boolean value) {
		set(context, "Ssk", value);
	}

	// Other

	public static Pattern getDigitsPattern() {
		return DIGITS;
	}

	public static Pattern getPlusNumberPattern() {
		return PLUS_NUMBER;
	}

	/** Whether this app's process is in the foreground. */
	public static boolean isAppTopmost(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/** The message player switch of the notification settings. */
	public static boolean isMessagePushEnabled(Context context) {
		return is(context, "key_message_player", true);
	}

	/** ContactControl reloads the contacts on its next resume. */
	public static void markContactModified(Context context) {
		set(context, "isContactModified", true);
	}

	public static void setSyncFlag(Context context, boolean value) {
		set(context, "contact_sync_pending", value);
	}

	public static void setSmsSendEnabled(Context context, boolean value) {
		set(context, "sms_send_enabled", value);
	}

	public static boolean isSmsSendDelayEnabled(Context context) {
		return is(context, "pref_key_sms_send_delay", true);
	}

	/** 1 smart (SMS), 2 save (MMS), as RunModeAfterExit stores it. */
	public static int getRunModeAfterExit(Context context) {
		return prefs(context).getInt("run_mode_after_exit", 1);
	}

	/** Recommended apps, link to name, from the JSON object under "app_recommend"; empty if none. */
	public static Map<String, String> getAppRecommendMap(Context context) {
		Map<String, String> apps = new LinkedHashMap<String, String>();
		try {
			JSONObject json = new JSONObject(get(context, "app_recommend", "{}"));
			for (Iterator<String> links = json.keys(); links.hasNext(); ) {
				String link = links.next();
				apps.put(link, json.getString(link));
			}
		} catch (JSONException e) {
			// an unreadable list recommends nothing
		}
		return apps;
	}
}
