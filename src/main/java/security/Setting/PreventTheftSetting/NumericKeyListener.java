/*
 * Limits typed characters to DigitsChars.inputChars and reports input type 1, the text class, so
 * the keyboard shows text.
 */
package security.Setting.PreventTheftSetting;

import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

class NumericKeyListener extends NumberKeyListener {
    final PreventThiefPhone activity;

    NumericKeyListener(PreventThiefPhone activity) {
        this.activity = activity;
    }

    @Override
    public int getInputType() {
        return 1;
    }

    @Override
    protected char[] getAcceptedChars() {
        return DigitsChars.inputChars;
    }
}
