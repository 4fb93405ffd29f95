/*
 * Change listener for the variable-message preference. "hide" and "show" each set the matching
 * summary, and any other value leaves the summary as it is. Choosing "show" also forces
 * "key_normal_sms_group_show_members" to "hide" and shows a toast saying the group-send list
 * display was turned off. Returning true lets the new value be saved.
 */
package ect.emessager.esms.ui;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.Toast;

import ect.emessager.esms.R;

class VariableMessagePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	final Pref_Variable_Message pref;
	private final SharedPreferences preferences;

	VariableMessagePreferenceChangeListener(Pref_Variable_Message paramMessagePageUtils, SharedPreferences paramSharedPreferences) {
		this.pref = paramMessagePageUtils;
		this.preferences = paramSharedPreferences;
	}

	public boolean onPreferenceChange(Preference paramPreference, Object paramObject) {
		if (paramObject.equals("hide")) {
			pref.variableMessagePref.setSummary(R.string.pref_group_name_variable_message_hide);
		} else if (paramObject.equals("show")) {
			this.pref.variableMessagePref.setSummary(R.string.pref_group_name_variable_message_show);
			// The default "hide" means a missing setting triggers no reset and no toast.
			if (this.preferences.getString("key_normal_sms_group_show_members", "hide").equals("show")) {
				SharedPreferences.Editor localEditor = this.preferences.edit();
				localEditor.putString("key_normal_sms_group_show_members", "hide");
				localEditor.commit();
				Toast.makeText(this.pref, "群发设置中的“显示群发名单”被设置为不显示", 3000).show();
			}
		}
		return true;
	}
}
