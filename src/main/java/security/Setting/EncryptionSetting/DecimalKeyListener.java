/*
 * Key listener for the password fields that accepts only the characters in DigitsChars.CHARS and
 * reports the phone input class, so the phone keypad is offered.
 */
package security.Setting.EncryptionSetting;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

final class DecimalKeyListener extends NumberKeyListener {
	final PreventThiefPassword activity;

	DecimalKeyListener(PreventThiefPassword preventThiefPassword) {
		activity = preventThiefPassword;
	}

	protected char[] getAcceptedChars() {
		return DigitsChars.CHARS;
	}

	public int getInputType() {
		return InputType.TYPE_CLASS_PHONE;
	}
}
