/*
 * Shows the safe-and-private settings screen and sends taps on its entries to other screens.
 * Creation, a new intent and resume all rebuild the preference list from the same XML resource.
 * onPreferenceTreeClick maps each preference key to the activity it opens, and passes an
 * "isSecure" flag so the password and notification screens know which of the two message modes to
 * set up.
 */
package ect.emessager.esms.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.ixvafen.ContactView;

import ect.emessager.esms.R;

import security.Setting.Activity.ECTLPreferenceActivity;

public class Ect_Sms_SafeAndPrivate extends ECTLPreferenceActivity {
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilding here means a relaunch of an existing instance shows a freshly inflated list
        // instead of the old entries.
        refreshPreferences();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshPreferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPreferences();
    }

    /**
     * Existing entries are cleared before inflating because this runs on create and again on
     * resume; without removeAll, each addPreferencesFromResource call would append a second copy
     * of every preference.
     */
    private void refreshPreferences() {
        final PreferenceScreen currentScreen = getPreferenceScreen();

        if (currentScreen != null) {
            currentScreen.removeAll();
        }

        addPreferencesFromResource(R.xml.ect_sms_safe_private);
    }

    @Override
    public boolean onPreferenceTreeClick(android.preference.PreferenceScreen preferenceScreen,
            Preference preference) {
        String key = preference.getKey();

        // The normal and secure private entries open the same password screen; only the boolean
        // extra differs, false here and true in the next branch.
        if ("pref_key_normal_sms_private".equals(key)) {
            Intent it = new Intent(Ect_Sms_SafeAndPrivate.this, Ect_Sms_config_password.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("isSecure", false);
            startActivity(it);
        } else if ("pref_key_secure_sms_private".equals(key)) {
            Intent it = new Intent(Ect_Sms_SafeAndPrivate.this, Ect_Sms_config_password.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("isSecure", true);
            startActivity(it);
        } else if ("reject_record".equals(key)) {
            // For this key nothing is started, and false is returned as in every other branch.
            return false;
        } else if ("manage_blackList".equals(key)) {
            Intent mIntent = new Intent();
            mIntent.setClass(this, ContactView.class);
            startActivity(mIntent);
        } else if ("reject_rule".equals(key)) {
            startActivity(new Intent(this, RejectRule.class));
        } else if ("pref_key_secure_sms_notification".equals(key)) {
            Intent it = new Intent(Ect_Sms_SafeAndPrivate.this,
                    Secure_sms_notification_preference.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("isSecure", true);
            startActivity(it);
        }

        return false;
    }
}
