/*
 * Key listener for SetPasswordtheft that accepts only DigitsChars.ACCEPTED_CHARS. It differs from
 * NumericKeyListener only in reporting TYPE_CLASS_TEXT instead of TYPE_CLASS_PHONE.
 */
package security.Setting.Activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

class PasswordKeyListener2 extends NumberKeyListener {
	final SetPasswordtheft	owner;

	PasswordKeyListener2(final SetPasswordtheft owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}

	@Override
	protected char[] getAcceptedChars() {
		return DigitsChars.ACCEPTED_CHARS;
	}
}
