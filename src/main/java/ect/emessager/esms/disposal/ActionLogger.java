package ect.emessager.esms.disposal;

import android.content.Context;

/** The debug log of user actions and of the IM message events. */
public class ActionLogger {

	public static void log(Context context, String action) {
		Logger.debug("action", action);
	}

	public static void logAction(Context context, String action) {
		Logger.debug("action", action);
	}

	public static void logMessageEvent(Context context, String event, String peer) {
		Logger.debug("message", event + " " + peer);
	}
}
