/*
 * Routes taps on the password-choice screen. The password row or radio saves passwordRadio under
 * ESEC1052. The self-password row or radio opens SetPasswordtheft and saves selfPasswordRadio
 * under ESEC1051, and the self-password button row opens the modify-password dialog. A row and its
 * radio share one branch, so a tap on either ends in the same save.
 */
package security.Setting.PreventTheftSetting;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;
import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

import security.Setting.Activity.SetPasswordtheft;

class ChoicePasswordClickListener implements View.OnClickListener {
    final ChoicePreventThiefPassword activity;

    ChoicePasswordClickListener(ChoicePreventThiefPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.passwordLayout || view == this.activity.passwordRadio) {
            // Only a direct tap on the radio is flipped here before saving; a row tap hands the
            // radio to saveRadioState unchanged.
            if (view == this.activity.passwordRadio) {
                this.activity.passwordRadio.setChecked(!this.activity.passwordRadio.isChecked());
            }
            this.activity.saveRadioState(this.activity.passwordRadio, "ESEC1052");
        } else if (view == this.activity.selfPasswordLayout || view == this.activity.selfPasswordRadio) {
            FeatureInfo feature = FeatureManager.getFeature(this.activity.context, 3009);
            // The self-password choice needs feature 3009 present with disposeType 3. Otherwise a
            // toast is shown and neither the activity nor the radio state changes.
            if (feature == null || feature.disposeType != 3) {
                Toast.makeText(this.activity.context, this.activity.getString(R.string.current_version_can_not_use), 2000).show();
                return;
            }
            this.activity.startActivity(new Intent(this.activity.context, SetPasswordtheft.class));
            ActivityTransition.apply(this.activity.context, ActivityTransition.openAnimation);
            // A direct tap on this radio leaves it checked.
            if (view == this.activity.selfPasswordRadio) {
                this.activity.selfPasswordRadio.setChecked(true);
            }
            this.activity.saveRadioState(this.activity.selfPasswordRadio, "ESEC1051");
        } else if (view == this.activity.selfPasswordButtonLayout) {
            this.activity.openPasswordDialog(R.string.modify_set_prevent_password);
        }
    }
}
