package ect.emessager.serve.utils;

import android.content.Context;

public class AppInfo {

	/** The app's label. */
	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getAppPackage(Context context) {
		return getPackageName(context);
	}
}
