/*
 * Preference screen with introduction and help entries loaded from XML. Clicking the introduction
 * entry opens SoftwareIntroduction, and every click, that one included, is still passed on to the
 * superclass. The title bar text is set in onResume, so it is applied again whenever the screen
 * returns.
 */
package security.Setting.IntroductionAndHelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.TitleBar;

import security.Setting.Activity.ECTLPreferenceActivity;

public class IntroductionAndHelp extends ECTLPreferenceActivity {
    private Context context = this;
    private Preference introductionPref;
    private Preference helpPref;

    @Override
    protected void onCreate(Bundle paramBundle) {
        // Feature 7 is the custom-title window feature, which has to be requested before any
        // content is set.
        requestWindowFeature(7);
        setTheme(R.style.pref_title_bar);
        super.onCreate(paramBundle);
        addPreferencesFromResource(R.xml.private_introductionandhelp);
        findPreferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleBar.getInstance(this.context).showTitleResource(R.string.Introduction_help_title, true);
    }

    private void findPreferences() {
        this.introductionPref = findPreference("software_introduction_key");
        // helpPref is not matched in onPreferenceTreeClick, so clicks on it are left to the
        // superclass.
        this.helpPref = findPreference("picture_help_for_operate_key");
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen paramPreferenceScreen, Preference paramPreference) {
        if (paramPreference == this.introductionPref) {
            Intent intent = new Intent();
            intent.setClass(this.context, SoftwareIntroduction.class);
            startActivity(intent);
        }
        return super.onPreferenceTreeClick(paramPreferenceScreen, paramPreference);
    }
}
