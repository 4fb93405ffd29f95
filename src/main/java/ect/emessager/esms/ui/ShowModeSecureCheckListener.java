/*
 * Once the secure radio becomes checked, saves default_show_seucre_message_key as the show mode
 * and unchecks the public and set radios. Unchecking is ignored, so the radios stay mutually
 * exclusive without looping.
 */
package ect.emessager.esms.ui;

import android.widget.CompoundButton;

class ShowModeSecureCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SecureMessageShowMode mode;

    ShowModeSecureCheckListener(SecureMessageShowMode mode) {
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            SecureMessageShowMode.saveShowMode("default_show_seucre_message_key");
            mode.showPublicRadio.setChecked(false);
            mode.setShowRadio.setChecked(false);
        }
    }
}
