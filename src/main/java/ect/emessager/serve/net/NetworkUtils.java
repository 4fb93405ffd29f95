package ect.emessager.serve.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import ect.emessager.serve.utils.NetworkUtil;

/**
 * Connectivity of the serve module: available is NetworkUtil's test (a network that may still be
 * connecting), connected asks for a connection that is up.
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isAvailable(context);
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Opens the system's wireless settings. */
	public static void openNetworkSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
