/*
 * Toggles the key listener on oldPasswordInput of PreventThiefPhone and records the choice in
 * inputType.
 */
package security.Setting.PreventTheftSetting;

import android.view.View;

class InputTypeToggleListener implements View.OnClickListener {
    final PreventThiefPhone activity;

    InputTypeToggleListener(PreventThiefPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // From inputType 2 it switches to passwordKeyListener and sets 1. From any other value it
        // switches to phoneKeyListener and sets 2.
        if (this.activity.inputType == 2) {
            this.activity.oldPasswordInput.setKeyListener(this.activity.passwordKeyListener);
            this.activity.inputType = 1;
            return;
        }
        this.activity.inputType = 2;
        this.activity.oldPasswordInput.setKeyListener(this.activity.phoneKeyListener);
    }
}
