package ect.emessager.main.user;

import android.content.Context;

import ect.emessager.main.user.account.UserIdentity;

/** The VIP functions that the VIP server last reported for the user. */
public class VipFunction {

	/** True when the VIP server has reported functions for this user. */
	public boolean isAvailable(Context context) {
		return UserIdentity.getFunctions(context).length > 0;
	}
}
