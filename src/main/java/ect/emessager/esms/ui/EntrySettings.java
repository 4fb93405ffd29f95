/*
 * Shows the entry settings list under a custom title, hides the quick access entry, and opens
 * LoadServerSetting when the load-server entry is tapped.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Window;

import ect.emessager.esms.R;

import security.Setting.Activity.ECTLPreferenceActivity;

public class EntrySettings extends ECTLPreferenceActivity {

    private Context context = this;

    private Preference loadServerPref;

    private Preference quickAccessPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title has to be requested before super.onCreate; onResume then fills it with
        // the entry settings string.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.entry_settings);
        loadServerPref = findPreference("load_server_key");
        quickAccessPref = findPreference("settingall_quick_access_key");
        // The quick access preference is inflated and then removed at once, so it never shows.
        getPreferenceScreen().removePreference(quickAccessPref);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Compares by identity with the instance found in onCreate, then still hands the click to
        // the superclass.
        if (loadServerPref == preference) {
            Intent intent = new Intent(context, LoadServerSetting.class);
            startActivity(intent);
        }

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleBar titlebar = TitleBar.getInstance(context);
        titlebar.showTitleResource(R.string.entry_settings, true);
    }
}
