package ect.emessager.esms.ui;

import android.content.SharedPreferences;
import android.preference.Preference;

import ect.emessager.esms.R;

/**
 * Showing the group members enables the member-content choice; hiding them disables it.
 */
class ShowMembersChangeListener implements Preference.OnPreferenceChangeListener {
    final PreferenceActivity_group_send owner;
    final SharedPreferences preferences;

    ShowMembersChangeListener(PreferenceActivity_group_send owner, SharedPreferences preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean show = "show".equals(newValue);
        owner.showMembersContentPref.setEnabled(show);
        preference.setSummary(show ? R.string.pref_group_name_show : R.string.pref_group_name_hide);
        return true;
    }
}
