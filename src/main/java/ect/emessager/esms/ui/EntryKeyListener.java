package ect.emessager.esms.ui;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

/**
 * Accepts the password digits; shows the number keypad.
 */
class EntryKeyListener extends NumberKeyListener {
    final RegisterActivity owner;

    EntryKeyListener(RegisterActivity owner) {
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
