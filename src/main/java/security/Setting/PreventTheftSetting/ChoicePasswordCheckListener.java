/*
 * Pairs passwordRadio with selfPasswordRadio on ChoicePreventThiefPassword so that checking one
 * clears the other.
 */
package security.Setting.PreventTheftSetting;

import android.widget.CompoundButton;

import security.Setting.util.SecurePrefs;

class ChoicePasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChoicePreventThiefPassword activity;

    ChoicePasswordCheckListener(ChoicePreventThiefPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Checking this choice first clears the string stored under ESEC1004, then unchecks
            // the other radio.
            SecurePrefs.sendStringPreference(this.activity.context, "ESEC1004", "");
            this.activity.selfPasswordRadio.setChecked(false);
            return;
        }
        // ESEC1052 is the key that ChoicePasswordClickListener saves passwordRadio under.
        SecurePrefs.sendBooleanPreference(this.activity.context, "ESEC1052", false);
    }
}
