package ect.emessager.main.user.action;

import android.app.Activity;

import ect.emessager.main.VipChecker;

/** User checks that screens run when they open. */
public class UserActions {
	private static boolean checked = false;

	/**
	 * The start-up VIP check, once per run of the app, when the first screen that asks opens
	 * (function 3002, the message list).
	 */
	public static void checkUserState(Activity activity, int functionId) {
		if (!checked) {
			checked = true;
			new VipChecker().checkAndInit(activity.getApplicationContext());
		}
	}
}
