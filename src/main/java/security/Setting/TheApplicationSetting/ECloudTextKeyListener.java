/*
 * Reports a text input type, so a normal text keyboard appears, but it still filters typed
 * characters to DigitsChars.digitChars. Only the keyboard kind differs from
 * ECloudNumberKeyListener.
 */
package security.Setting.TheApplicationSetting;

import android.text.InputType;
import android.text.method.NumberKeyListener;
import security.Setting.pref.DigitsChars;

/**
 * 获取输入文本的监听类
 */
class ECloudTextKeyListener extends NumberKeyListener {	
    final ECloudUploadActivity activity;
    
    ECloudTextKeyListener(ECloudUploadActivity host) {
        activity = host;
    }
    
    /**
     * 得到输入类型
     */
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * 得到可接受的字符类型
     */
    @Override
    protected char[] getAcceptedChars() {
        return DigitsChars.digitChars;
    }
}
