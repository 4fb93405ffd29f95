/*
 * Limits typed characters to DigitsChars.inputChars and reports input type 1, the text class, so
 * the soft keyboard shows its text layout.
 */
package security.Setting.PreventTheftSetting;

import android.text.method.NumberKeyListener;

import security.Setting.pref.DigitsChars;

class NumberInputKeyListener extends NumberKeyListener {
    final EasyPreventTheft activity;

    NumberInputKeyListener(EasyPreventTheft activity) {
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
