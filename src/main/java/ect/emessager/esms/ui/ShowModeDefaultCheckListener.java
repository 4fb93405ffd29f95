/*
 * Once the default radio becomes checked, saves default_show_message_key as the show mode and
 * unchecks the secure and set radios. An uncheck event does nothing, so these calls do not cascade
 * back.
 */
package ect.emessager.esms.ui;

import android.widget.CompoundButton;

class ShowModeDefaultCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SecureMessageShowMode mode;

    ShowModeDefaultCheckListener(SecureMessageShowMode mode) {
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            SecureMessageShowMode.saveShowMode("default_show_message_key");
            mode.showSecureRadio.setChecked(false);
            mode.setShowRadio.setChecked(false);
        }
    }
}
