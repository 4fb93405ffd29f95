/*
 * Handles the buttons of PreventThiefPhone. They clear or save the number stored under ESEC_1002,
 * leave the screen, or check the old password before the number form is shown.
 */
package security.Setting.PreventTheftSetting;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

import security.Setting.util.SecurePrefs;

class PreventThiefPhoneClickListener implements View.OnClickListener {
    final PreventThiefPhone activity;

    PreventThiefPhoneClickListener(PreventThiefPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.cancelButton) {
            // Cancel clears both the stored number and the field, but the screen stays open.
            SecurePrefs.sendStringPreference(this.activity.context, "ESEC_1002", "");
            this.activity.phoneInput.setText("");
        } else if (view == this.activity.savePhoneButton) {
            // An empty field is refused with a toast. Otherwise the number is stored and
            // confirmed, and the screen closes with the close animation.
            if (this.activity.phoneInput.getText().toString().equals("")) {
                Toast.makeText(this.activity.context, this.activity.getString(R.string.input_can_not_none), 2000).show();
                return;
            }
            SecurePrefs.sendStringPreference(this.activity.context, "ESEC_1002", this.activity.phoneInput.getText().toString());
            Toast.makeText(this.activity.context, this.activity.getString(R.string.save_phone_num_success), 2000).show();
            this.activity.finish();
            ActivityTransition.apply(this.activity.context, ActivityTransition.closeAnimation);
        } else if (view == this.activity.cancelPasswordButton) {
            this.activity.finish();
            ActivityTransition.apply(this.activity.context, ActivityTransition.closeAnimation);
        } else if (view == this.activity.verifyPasswordButton) {
            // This is the same ESEC1003 comparison that PasswordCheckHandler makes while typing;
            // here a mismatch also shows password_input_error.
            if (this.activity.oldPasswordInput.getText().toString().equals(SecurePrefs.getStringPreference(this.activity.context, "ESEC1003", ""))) {
                this.activity.phoneSettingLayout.setVisibility(0);
                this.activity.passwordVerifyLayout.setVisibility(8);
            } else {
                Toast.makeText(this.activity.context, this.activity.getString(R.string.password_input_error), 2000).show();
            }
        }
    }
}
