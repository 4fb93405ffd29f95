/*
 * Restricts an editor to a numeric input type and accepts only the characters in
 * DigitsChars.phoneDigitChars, keeping the ApplicationSetting it was made for in setting.
 */
package security.Setting.TheApplicationSetting;

import android.text.InputType;
import android.text.method.NumberKeyListener;
import security.Setting.pref.DigitsChars;

class ApplicationNumberKeyListener extends NumberKeyListener {
    
	final ApplicationSetting setting;
    
    ApplicationNumberKeyListener(ApplicationSetting host) {
    	setting = host;
    }
     
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }
    
    @Override
    protected char[] getAcceptedChars() {
        return DigitsChars.phoneDigitChars;
    }
}
