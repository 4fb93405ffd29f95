package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's event calls. Analytics is an outside service that is not
 * rebuilt: every call does nothing.
 */
public final class MobclickAgent {
	private MobclickAgent() {
	}

	public static void onEvent(Context context, String event) {
	}

	public static void onError(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
