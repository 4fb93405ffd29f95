package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's start-up switches (obfuscated names as the app calls them).
 * Analytics is an outside service that is not rebuilt: every call does nothing.
 */
public final class a_2 {
	private a_2() {
	}

	public static void a(boolean enabled) {
	}

	public static void b(boolean enabled) {
	}

	public static void d(Context context) {
	}

	public static void a(Context context, int mode) {
	}
}
