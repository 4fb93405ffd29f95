package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import ect.emessager.esms.R;

/**
 * OK on "restore default": forgets every stored setting, then puts back the defaults of the
 * settings screens.
 */
class RestoreConfirmListener implements DialogInterface.OnClickListener {
    private static final int[] SCREENS = { R.xml.application_settings_preferences,
            R.xml.normal_sms_notification_preference, R.xml.secure_sms_notification_preference,
            R.xml.group_send, R.xml.pref_variable_message, R.xml.prefrence_shake_settings };
    final MessagingPreferenceActivity owner;

    RestoreConfirmListener(MessagingPreferenceActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceManager.getDefaultSharedPreferences(owner).edit().clear().commit();
        for (int screen : SCREENS) {
            PreferenceManager.setDefaultValues(owner, screen, true);
        }
        dialog.dismiss();
    }
}
