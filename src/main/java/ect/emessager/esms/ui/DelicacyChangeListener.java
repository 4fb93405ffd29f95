package ect.emessager.esms.ui;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * A new shake sensitivity is stored and shown as the summary.
 */
class DelicacyChangeListener implements Preference.OnPreferenceChangeListener {
    final PrefrenceActivity_ShakeSettings owner;

    DelicacyChangeListener(PrefrenceActivity_ShakeSettings owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference list = (ListPreference) preference;
        int index = list.findIndexOfValue(String.valueOf(newValue));
        if (index >= 0) {
            list.setSummary(list.getEntries()[index]);
        }
        return true;
    }
}
