/*
 * When a watched view gains focus, the window's soft input mode is set to 5, state always visible,
 * so the keyboard opens; losing focus changes nothing.
 */
package security.Setting.PreventTheftSetting;

import android.view.View;

class SoftInputFocusListener implements View.OnFocusChangeListener {
    final PreventThiefPhone activity;

    SoftInputFocusListener(PreventThiefPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View arg0, boolean hasFocus) {
        if (hasFocus) {
            this.activity.getWindow().setSoftInputMode(5);
        }
    }
}
