package security.Setting.Activity;

import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

/**
 * Input type 3 is InputType.TYPE_CLASS_PHONE. Keys come from DigitsChars.inputChars.
 */
class PhoneKeyListener extends NumberKeyListener {
	final PhoneLocking activity;

	PhoneKeyListener(PhoneLocking activity) {
		this.activity = activity;
	}

	@Override
	public int getInputType() {
		return 3;
	}

	@Override
	protected char[] getAcceptedChars() {
		return DigitsChars.inputChars;
	}
}
