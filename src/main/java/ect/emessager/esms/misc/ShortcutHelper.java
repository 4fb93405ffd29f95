package ect.emessager.esms.misc;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts about installed packages. */
public class ShortcutHelper {

	/** The package's versionName, "" when it is not installed or has none. */
	public static String getAppVersionName(Context context, String packageName) {
		try {
			String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
