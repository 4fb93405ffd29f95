/*
 * Forwards every text change to the activity handler as message 1 with the whole current text, so
 * a correct password opens the form without a press on verify.
 */
package security.Setting.PreventTheftSetting;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final PreventThiefPhone activity;

    PasswordTextWatcher(PreventThiefPhone activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // obtainMessage takes a pooled message that already targets this handler.
        Message msg = this.activity.handler.obtainMessage();
        msg.what = 1;
        msg.obj = s.toString();
        this.activity.handler.sendMessage(msg);
    }
}
