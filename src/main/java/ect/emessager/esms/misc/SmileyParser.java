package ect.emessager.esms.misc;

import android.content.Context;

/** Holds the context the message views' smiley lookups use; set once at start. */
public class SmileyParser {
	static Context context;

	public static void init(Context ctx) {
		context = ctx;
	}
}
