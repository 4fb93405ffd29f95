/*
 * Limits typed characters to DigitsChars.decimalChars and reports input type 2, the number class,
 * so the soft keyboard shows digits.
 */
package security.Setting.PreventTheftSetting;

import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

class DecimalInputListener extends NumberKeyListener {
    final DestroyPassword activity;

    DecimalInputListener(DestroyPassword activity) {
        this.activity = activity;
    }

    @Override
    public int getInputType() {
        return 2;
    }

    @Override
    protected char[] getAcceptedChars() {
        return DigitsChars.decimalChars;
    }
}
