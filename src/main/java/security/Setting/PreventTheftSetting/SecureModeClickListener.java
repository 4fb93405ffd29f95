/*
 * Saves the choices on EnterSecureMode. The two password radios go to saveRadioState under
 * ESEC1036 and ESEC1037. The home-key and sleep check boxes go to saveCheckBoxState under ESEC1040
 * and ESEC1041. A row and its control share each branch.
 */
package security.Setting.PreventTheftSetting;

import android.view.View;

class SecureModeClickListener implements View.OnClickListener {
    final EnterSecureMode activity;

    SecureModeClickListener(EnterSecureMode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (arg0 == this.activity.firstPasswordLayout || arg0 == this.activity.firstPasswordRadio) {
            this.activity.saveRadioState(this.activity.firstPasswordRadio, "ESEC1036");
        } else if (arg0 == this.activity.eachTimePasswordLayout || arg0 == this.activity.eachTimePasswordRadio) {
            this.activity.saveRadioState(this.activity.eachTimePasswordRadio, "ESEC1037");
        } else if (arg0 == this.activity.homeKeyboardLayout || arg0 == this.activity.homeKeyboardCheckBox) {
            // Only a direct tap on the box is flipped here before saving; a row tap passes the box
            // on unchanged.
            if (arg0 == this.activity.homeKeyboardCheckBox) {
                this.activity.homeKeyboardCheckBox.setChecked(!this.activity.homeKeyboardCheckBox.isChecked());
            }
            this.activity.saveCheckBoxState(this.activity.homeKeyboardCheckBox, "ESEC1040");
        } else if (arg0 == this.activity.sleepLayout || arg0 == this.activity.sleepCheckBox) {
            // The sleep box is handled the same way as the home-key box.
            if (arg0 == this.activity.sleepCheckBox) {
                this.activity.sleepCheckBox.setChecked(!this.activity.sleepCheckBox.isChecked());
            }
            this.activity.saveCheckBoxState(this.activity.sleepCheckBox, "ESEC1041");
        }
    }
}
