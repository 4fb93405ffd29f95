/*
 * Once the contacts radio becomes checked, saves contacts_setting_key as the show mode and
 * unchecks the secure and public radios, so one mode stays selected. Unchecking does nothing, so
 * the change does not cascade.
 */
package ect.emessager.esms.ui;

import android.widget.CompoundButton;

class ShowModeContactsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SecureMessageShowMode mode;

    ShowModeContactsCheckListener(SecureMessageShowMode mode) {
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            SecureMessageShowMode.saveShowMode("contacts_setting_key");
            mode.showSecureRadio.setChecked(false);
            mode.showPublicRadio.setChecked(false);
        }
    }
}
