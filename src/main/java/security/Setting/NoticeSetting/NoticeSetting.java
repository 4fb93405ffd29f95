/*
 * Notification settings screen built from XML. Right after loading, the cheat-status and
 * message-player entries are removed from the visible screen, but the cheat-status preference
 * object is kept for its summary and click handling. Whenever the window gains focus, that summary
 * is refreshed from the shared preferences file, and clicking the entry opens CamouflageMessage.
 */
package security.Setting.NoticeSetting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.TitleBar;

import security.Setting.Activity.ECTLPreferenceActivity;
import security.Setting.TheApplicationSetting.CamouflageMessage;

public class NoticeSetting extends ECTLPreferenceActivity {
    private Context context = this;

    private Preference cheatStatusPref;
    private RingtonePreference ringtonePref;

    @Override
    protected void onCreate(Bundle paramBundle) {
        requestWindowFeature(7);
        setTheme(R.style.pref_title_bar);
        super.onCreate(paramBundle);
        addPreferencesFromResource(R.xml.private_noticesetting);
        findPreferences();
        // Removal comes after findPreferences, so the field still holds the removed object.
        getPreferenceScreen().removePreference(this.cheatStatusPref);
        getPreferenceScreen().removePreference((CheckBoxPreference) findPreference("message_player_key"));
    }

    private void findPreferences() {
        this.cheatStatusPref = findPreference("key_normal_sms_cheat_status");
        this.ringtonePref = ((RingtonePreference) findPreference("normal_sms_notification_Ringtone_key"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleBar.getInstance(this.context).showTitleResource(R.string.private_notification_setting, true);
    }

    @Override
    public void onWindowFocusChanged(boolean paramBoolean) {
        if (paramBoolean) {
            SharedPreferences localSharedPreferences = getSharedPreferences("com.emessager.android.PrivateBox_preferences", 0);
            // A missing key counts as on, because the default is true; the value is read again on
            // every focus gain, so changes made while another screen was in front show up on
            // return.
            this.cheatStatusPref.setSummary(localSharedPreferences.getBoolean("key_normal_sms_cheat_status", true) ? "已开启" : "未开启");
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen paramPreferenceScreen, Preference paramPreference) {
        if (paramPreference == this.cheatStatusPref) {
            // The click is still passed to the superclass after the activity starts.
            startActivity(new Intent(this.context, CamouflageMessage.class));
        }
        return super.onPreferenceTreeClick(paramPreferenceScreen, paramPreference);
    }
}
