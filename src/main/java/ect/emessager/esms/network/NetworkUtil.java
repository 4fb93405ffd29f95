package ect.emessager.esms.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Facts about the active network. A WAP access point (cmwap, uniwap, 3gwap…) only reaches the
 * operator's WAP gateway, so the app's servers count as restricted there.
 */
public class NetworkUtil {

	private static NetworkInfo active(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifiConnected(Context context) {
		return isWifi(context) && isNetworkAvailable(context);
	}

	public static boolean isMobile(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static boolean isMobileConnected(Context context) {
		return isMobile(context) && isNetworkAvailable(context);
	}

	/** Whether the active network is a mobile one on a WAP access point. */
	public static boolean isWapApn(Context context) {
		NetworkInfo info = active(context);
		String apn = info == null || info.getType() != ConnectivityManager.TYPE_MOBILE ? null : info.getExtraInfo();
		return apn != null && apn.toLowerCase().contains("wap");
	}

	public static boolean isCmwap(Context context) {
		return isWapApn(context);
	}

	public static boolean isRestrictedNetwork(Context context) {
		return isWapApn(context);
	}

	public static boolean isConnectionRestricted(Context context) {
		return isWapApn(context);
	}
}
