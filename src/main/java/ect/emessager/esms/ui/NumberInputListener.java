/*
 * Key listener that accepts only the characters in DigitsChars.CHARS and reports the phone input
 * class, so soft keyboards can offer a phone-style pad.
 */
package ect.emessager.esms.ui;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

/**
 * The key listener for EditText.
 */
class NumberInputListener extends NumberKeyListener {
    final MessageListItem item;
    
    NumberInputListener(MessageListItem item){
      this.item = item;
    }
    
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }

    @Override
    protected char[] getAcceptedChars() {
        return DigitsChars.CHARS;
    }
}
