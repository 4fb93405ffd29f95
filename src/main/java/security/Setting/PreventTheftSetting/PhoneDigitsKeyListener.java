/*
 * Limits typed characters to DigitsChars.phoneChars and reports input type 3, the phone class, so
 * the soft keyboard shows a dial pad.
 */
package security.Setting.PreventTheftSetting;

import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

class PhoneDigitsKeyListener extends NumberKeyListener {
    final DestroyPassword activity;

    PhoneDigitsKeyListener(DestroyPassword activity) {
        this.activity = activity;
    }

    @Override
    public int getInputType() {
        return 3;
    }

    @Override
    protected char[] getAcceptedChars() {
        return DigitsChars.phoneChars;
    }
}
