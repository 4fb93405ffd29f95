/*
 * Accepts the same DigitsChars.CHARS as DecimalKeyListener but reports the text input class, so
 * the toggle button switches the keyboard type without widening what is accepted.
 */
package security.Setting.EncryptionSetting;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

final class PlainKeyListener extends NumberKeyListener {
	final PreventThiefPassword activity;

	PlainKeyListener(PreventThiefPassword preventThiefPassword) {
		activity = preventThiefPassword;
	}

	@Override
	protected char[] getAcceptedChars() {
		return DigitsChars.CHARS;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}
}
