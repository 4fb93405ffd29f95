package ect.emessager.esms;

import android.content.Context;

/** The session of the running app, made once at start by MmsApp; null before. */
public class AppSession {
	private static AppSession instance;
	private final Context context;

	private AppSession(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		instance = new AppSession(context.getApplicationContext());
	}

	public static AppSession getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}
}
