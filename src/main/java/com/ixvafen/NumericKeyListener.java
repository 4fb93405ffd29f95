package com.ixvafen;

import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

/**
 * Digit keys for a key input; input type 1 is InputType.TYPE_CLASS_TEXT.
 */
class NumericKeyListener extends NumberKeyListener {
    @Override
    public int getInputType() {
        return 1;
    }

    @Override
    protected char[] getAcceptedChars() {
        return DigitsChars.digitChars;
    }
}
