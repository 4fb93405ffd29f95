package ect.emessager.main.user.action;

import android.app.Activity;

import ect.emessager.main.VipChecker;

/** User checks that screens run when they open. */
public class UserActions {

	/**
	 * The start-up VIP check, run when the screen that asks opens (function 3002, the message
	 * list); its notices show once until the flag VipNotice keeps is cleared.
	 */
	public static void checkUserState(Activity activity, int functionId) {
		new VipChecker().checkAndInit(activity.getApplicationContext());
	}
}
