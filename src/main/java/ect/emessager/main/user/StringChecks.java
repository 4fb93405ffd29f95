package ect.emessager.main.user;

import android.content.Context;

import ect.emessager.esms.ui.im.AppPrefs;

/**
 * Text checks, and the user's account (EID) as the servers know it: the number the user
 * registered with, "" when none is registered.
 */
public class StringChecks {

	public static boolean isNotEmpty(String text) {
		return text != null && text.trim().length() > 0;
	}

	public static String getValue(Context context) {
		return AppPrefs.loadRegisterUserInfo(context)[0];
	}

	public static String getEid(Context context) {
		return getValue(context);
	}

	public static String getUserEid(Context context) {
		return getValue(context);
	}

	public static String getUserAccount(Context context) {
		return getValue(context);
	}
}
