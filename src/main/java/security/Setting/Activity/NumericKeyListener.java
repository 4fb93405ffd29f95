/*
 * Key listener for SetPasswordtheft that accepts only the characters in
 * DigitsChars.ACCEPTED_CHARS. It reports TYPE_CLASS_PHONE, unlike the variants that report a text
 * type.
 */
package security.Setting.Activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

class NumericKeyListener extends NumberKeyListener {
	final SetPasswordtheft	owner;

	NumericKeyListener(final SetPasswordtheft owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_PHONE;
	}

	@Override
	protected char[] getAcceptedChars() {
		return DigitsChars.ACCEPTED_CHARS;
	}
}
