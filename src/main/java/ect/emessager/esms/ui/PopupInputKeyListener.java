/*
 * Key listener bound to a Popup. It reports input type 2 and accepts only the characters listed in
 * DigitsChars.chars.
 */
package ect.emessager.esms.ui;

import android.text.method.NumberKeyListener;

class PopupInputKeyListener extends NumberKeyListener {
    final Popup popup;

    PopupInputKeyListener(Popup paramPopup) {
        this.popup = paramPopup;
    }

    @Override
    public int getInputType() {
        return 2;
    }

    @Override
    protected char[] getAcceptedChars() {
        char[] chars = security.Setting.pref.DigitsChars.chars;
        return chars;
    }
}
