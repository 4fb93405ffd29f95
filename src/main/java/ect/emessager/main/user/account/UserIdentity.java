package ect.emessager.main.user.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ect.emessager.main.user.StringChecks;
import ect.emessager.serve.PrefsStore;
import ect.emessager.serve.utils.DateUtil;

/**
 * The user's VIP identity as the VIP server last reported it, kept in the serve preferences:
 * the VIP type (0 none; 1101, 2101, 3101 trial; 1201 … 3401 paid), its grade name, the valid flag
 * (0 trial, 1 paid), the expiry date (yyyyMMddHHmmss), the service status (1 active), a notice
 * the server left for the user, and the VIP functions.
 */
public class UserIdentity {
	static final String TYPE = "vip_type";
	static final String NAME = "vip_name";
	static final String VALID = "vip_valid";
	static final String EXPIRE = "vip_expire";
	static final String SERVICE_STATUS = "vip_service_status";
	static final String NOTICE = "vip_notice";
	static final String FUNCTIONS = "vip_functions";
	static final String STATE = "vip_state";
	private static boolean active = false;

	private static SharedPreferences prefs(Context context) {
		return PrefsStore.getPreferences(context);
	}

	/** A user is valid once registered with an account. */
	public boolean isValid(Context context) {
		return StringChecks.isNotEmpty(StringChecks.getValue(context));
	}

	public int getValidFlag(Context context) {
		return prefs(context).getInt(VALID, 0);
	}

	public int getServiceStatus(Context context) {
		return prefs(context).getInt(SERVICE_STATUS, 0);
	}

	/** Records that the VIP state changed and was taken over. */
	public static void setVipState(Context context, boolean changed) {
		prefs(context).edit().putBoolean(STATE, changed).commit();
	}

	public static boolean getVipState(Context context) {
		return prefs(context).getBoolean(STATE, false);
	}

	public static void setActive(boolean isActive) {
		active = isActive;
	}

	public static boolean isActive() {
		return active;
	}

	public static int getVipType(Context context) {
		return prefs(context).getInt(TYPE, 0);
	}

	public static int getVipTypeId(Context context) {
		return getVipType(context);
	}

	public static String getVipName(Context context) {
		return prefs(context).getString(NAME, "");
	}

	public static String getVipGrade(Context context) {
		return getVipName(context);
	}

	public static String getExpireDate(Context context) {
		return prefs(context).getString(EXPIRE, "");
	}

	public static String getVipDate(Context context) {
		return getExpireDate(context);
	}

	/** The expiry date as the user reads it. */
	public static String getVipDateText(Context context) {
		return DateUtil.formatTime(getExpireDate(context));
	}

	public static boolean hasPendingNotice(Context context) {
		return StringChecks.isNotEmpty(prefs(context).getString(NOTICE, ""));
	}

	public static String getUserName(Context context) {
		return StringChecks.getValue(context);
	}

	/** The VIP functions last reported; none when there are none. */
	public static VipQuery.Function[] getFunctions(Context context) {
		VipQuery.Function[] functions = new Gson().fromJson(prefs(context).getString(FUNCTIONS, "[]"),
				VipQuery.Function[].class);
		return functions == null ? new VipQuery.Function[0] : functions;
	}
}
