package com.ixvafen;

import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

/**
 * Digit keys on the phone keypad; input type 3 is InputType.TYPE_CLASS_PHONE.
 */
class PhoneKeyListener extends NumberKeyListener {
    @Override
    public int getInputType() {
        return 3;
    }

    @Override
    protected char[] getAcceptedChars() {
        return DigitsChars.digitChars;
    }
}
