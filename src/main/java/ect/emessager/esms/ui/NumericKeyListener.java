/*
 * Key listener that limits typing to the characters in DigitsChars.CHARS and reports input type 1.
 */
package ect.emessager.esms.ui;

import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

class NumericKeyListener extends NumberKeyListener {
	final MessageListItem item;

	NumericKeyListener(MessageListItem messagelistitem) {
		super();
		item = messagelistitem;
	}

	@Override
	public int getInputType() {
		return 1;
	}

	@Override
	protected char[] getAcceptedChars() {
		return DigitsChars.CHARS;
	}
}
