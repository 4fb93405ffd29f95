/*
 * Opens the phone-number form of PreventThiefPhone as soon as the typed text matches the password
 * stored under ESEC1003.
 */
package security.Setting.PreventTheftSetting;

import android.os.Handler;
import android.os.Message;

import security.Setting.util.SecurePrefs;

class PasswordCheckHandler extends Handler {
    final PreventThiefPhone activity;

    PasswordCheckHandler(PreventThiefPhone activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Only message 1 is handled, and its obj must be non-null. On a match, the phone
                // layout becomes visible (0), the verify layout becomes gone (8), and phoneInput
                // takes focus. A mismatch changes nothing.
                String st = msg.obj.toString();
                if (st.equals(SecurePrefs.getStringPreference(this.activity.context, "ESEC1003", ""))) {
                    this.activity.phoneSettingLayout.setVisibility(0);
                    this.activity.passwordVerifyLayout.setVisibility(8);
                    this.activity.phoneInput.setFocusable(true);
                    this.activity.phoneInput.requestFocus();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
