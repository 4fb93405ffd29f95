/*
 * Other half of the password-choice pairing: checking this button clears passwordRadio, and
 * unchecking it stores false under ESEC1051, the key saved for selfPasswordRadio.
 */
package security.Setting.PreventTheftSetting;

import android.widget.CompoundButton;

import security.Setting.util.SecurePrefs;

class ChoicePasswordSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ChoicePreventThiefPassword activity;

    ChoicePasswordSwitchListener(ChoicePreventThiefPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SecurePrefs.getStringPreference(this.activity.context, "ESEC1004", "").equals("");
            this.activity.passwordRadio.setChecked(false);
            return;
        }
        SecurePrefs.sendBooleanPreference(this.activity.context, "ESEC1051", false);
        // If a password is already stored under ESEC1004, unchecking this choice also hides the
        // self-password button row (8 is View.GONE).
        if (!SecurePrefs.getStringPreference(this.activity.context, "ESEC1004", "").equals("")) {
            this.activity.selfPasswordButtonLayout.setVisibility(8);
        }
    }
}
