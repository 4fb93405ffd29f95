package security.Setting.Activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

class PasswordKeyListener extends NumberKeyListener {
	final PasswordEnter owner;

	PasswordKeyListener(PasswordEnter owner) {
		this.owner = owner;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}

	@Override
	protected char[] getAcceptedChars() {
		return DigitsChars.ACCEPTED_CHARS;
	}
}
