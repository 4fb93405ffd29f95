/*
 * Caps the phone number on DestroyPassword at 11 characters. Longer text makes it send
 * passwordHelper message 1 with the first 11 characters and show a warning toast.
 */
package security.Setting.PreventTheftSetting;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class PhoneNumberTextWatcher implements TextWatcher {
    final DestroyPassword activity;

    PhoneNumberTextWatcher(DestroyPassword activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Here arg0 is the text before the edit, so this runs only when that text was already
        // longer than 11.
        if (arg0.length() > 11) {
            Message m = Message.obtain();
            m.obj = arg0.subSequence(0, 11);
            m.what = 1;
            this.activity.passwordHelper.sendMessage(m);
            Toast.makeText(this.activity, "输入的手机号码不得超过11位", 2000).show();
        }
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Example: typing a twelfth digit gives length 12, so the first 11 are sent. Text of
        // length exactly 1 is sent whole as message 1.
        if (arg0.length() > 11) {
            Message m = Message.obtain();
            m.obj = arg0.subSequence(0, 11);
            m.what = 1;
            this.activity.passwordHelper.sendMessage(m);
            Toast.makeText(this.activity, "输入的手机号码不得超过11位", 2000).show();
        } else if (arg0.length() == 1) {
            Message msg = Message.obtain();
            msg.obj = arg0;
            msg.what = 1;
            this.activity.passwordHelper.sendMessage(msg);
        }
    }
}
