package ect.emessager.esms.misc;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Facts about the SIM: its country calling code and whether it is ready. */
public class SimInfo {

	/** "86" for a SIM of China (MCC 460) and when no SIM is known; the SIM's code otherwise. */
	public static String getCountryCode(Context context) {
		return NumberFormatter.countryCode(ConfigDelegate.getSimInfo(context));
	}

	/** 0 when the SIM is ready, else the TelephonyManager SIM state. */
	public static int getStatusCode(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int state = tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
		return state == TelephonyManager.SIM_STATE_READY ? 0 : state;
	}
}
