/*
 * Reports a numeric input type, which asks for a number keyboard, and lets through only the
 * characters in DigitsChars.digitChars. Other typed characters are filtered out.
 */
package security.Setting.TheApplicationSetting;

import android.text.InputType;
import android.text.method.NumberKeyListener;
import security.Setting.pref.DigitsChars;

/**
 * 获取数字的监听类
 */
class ECloudNumberKeyListener extends NumberKeyListener {
	final ECloudUploadActivity activity;
	
	ECloudNumberKeyListener(ECloudUploadActivity host) {
		activity = host; 
	}
    
    /**
     * 得到输入类型
     */
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    /**
     * 得到可接受的字符类型
     */
    @Override
    protected char[] getAcceptedChars() {
        return DigitsChars.digitChars;
    }
}
