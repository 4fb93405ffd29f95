/*
 * Key listener for SetUnstallPassword2Activity that accepts only DigitsChars.ACCEPTED_CHARS and
 * reports TYPE_CLASS_TEXT. It matches LockPasswordKeyListener apart from the owner type.
 */
package security.Setting.Activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

class UnstallPasswordKeyListener extends NumberKeyListener {
	final SetUnstallPassword2Activity	owner;

	UnstallPasswordKeyListener(final SetUnstallPassword2Activity owner) {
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
