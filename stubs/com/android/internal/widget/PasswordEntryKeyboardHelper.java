package com.android.internal.widget;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;
import android.view.View;

/**
 * Stand-in for the platform's hidden password keyboard helper, which apps cannot link against:
 * it gives the keyboard view the app's digit keyboard (xml/password_kbd_numeric) and types its
 * keys into the target view.
 */
public class PasswordEntryKeyboardHelper implements KeyboardView.OnKeyboardActionListener {
	private final Activity activity;
	private final KeyboardView keyboardView;
	private final View targetView;

	public PasswordEntryKeyboardHelper(Activity activity, KeyboardView keyboardView, View targetView) {
		this.activity = activity;
		this.keyboardView = keyboardView;
		this.targetView = targetView;
		keyboardView.setOnKeyboardActionListener(this);
	}

	/** Mode 0, the only one used, is the numeric keyboard. */
	public void setKeyboardMode(int mode) {
		int layout = activity.getResources().getIdentifier("password_kbd_numeric", "xml", activity.getPackageName());
		keyboardView.setKeyboard(new Keyboard(activity, layout));
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		View target = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : targetView;
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		} else if (primaryCode >= '0' && primaryCode <= '9') {
			int code = KeyEvent.KEYCODE_0 + primaryCode - '0';
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
