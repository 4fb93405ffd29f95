package security.Setting.Activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

/** Digits on the number keyboard. */
class PhoneNumberKeyListener extends NumberKeyListener {
	final PhoneLocking activity;

	PhoneNumberKeyListener(PhoneLocking activity) {
		this.activity = activity;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}

	@Override
	protected char[] getAcceptedChars() {
		return DigitsChars.digitChars;
	}
}
