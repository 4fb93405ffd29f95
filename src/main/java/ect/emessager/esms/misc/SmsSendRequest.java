package ect.emessager.esms.misc;

import android.content.Context;

/** Holds the context that send requests use; set once at start. */
public class SmsSendRequest {
	static Context context;

	public static void init(Context ctx) {
		context = ctx;
	}
}
