package ect.emessager.esms.ui;

import android.text.method.NumberKeyListener;

class NumberInputKeyListener extends NumberKeyListener {
	final Popup popup;

	NumberInputKeyListener(Popup paramPopup) {
		this.popup = paramPopup;
	}

	protected char[] getAcceptedChars() {
		return security.Setting.pref.DigitsChars.chars;
	}

	public int getInputType() {
		return 1;
	}
}
