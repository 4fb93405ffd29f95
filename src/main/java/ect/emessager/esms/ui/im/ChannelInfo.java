package ect.emessager.esms.ui.im;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel of this build, from the manifest meta-data CHANNEL_MARK
 * ("type_channel_maker[_use]", "00_000_009" when absent, as MyWebView reads it).
 */
public class ChannelInfo {
	/** Set once init has read the channel; error reports go to the analytics then. */
	public static boolean enabled;
	private static String[] info;

	public static void init(Context context) {
		String mark = "00_000_009";
		try {
			ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (app.metaData != null && app.metaData.get("CHANNEL_MARK") != null) {
				mark = app.metaData.get("CHANNEL_MARK").toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// keeps the default mark
		}
		String[] parts = mark.split("_");
		info = new String[] { "", "", "", "" };
		System.arraycopy(parts, 0, info, 0, Math.min(parts.length, info.length));
		enabled = true;
	}

	/** [0] channel type (direction), [1] channel (business), [2] maker, [3] use type. */
	public static String[] getChannelInfo(Context context) {
		if (info == null) {
			init(context);
		}
		return info;
	}
}
