package security.Setting.Activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

class LockKeyListener extends NumberKeyListener {
	final LockProgrammeMainActivity owner;

	LockKeyListener(LockProgrammeMainActivity owner) {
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
