package ect.emessager.esms.misc;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Facts about the SIM: its country calling code and whether it is ready. */
public class SimInfo {

	/** "86" for a SIM of China (MCC 460) and when no SIM is known; the SIM's code otherwise. */
	public static String getCountryCode(Context context) {
		return NumberFormatter.countryCode(ConfigDelegate.getSimInfo(context));
	}

	/** The TelephonyManager SIM state: 0 (SIM_STATE_UNKNOWN) while the SIM is not known yet. */
	public static int getStatusCode(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
	}
}
