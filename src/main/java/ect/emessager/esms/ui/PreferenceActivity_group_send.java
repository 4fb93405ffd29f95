/*
 * Shows the group send preferences and ties the member-content list to the show-members choice.
 * onCreate looks up both lists and attaches ShowMembersChangeListener to the show-members list.
 * onResume reads the stored choice again to enable or disable the content list and to set the
 * summary.
 */
package ect.emessager.esms.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

import security.Setting.Activity.ECTLPreferenceActivity;

public class PreferenceActivity_group_send extends ECTLPreferenceActivity {
	ListPreference showMembersPref;
	ListPreference showMembersContentPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.group_send);
		MmsApp.getInstance().registerActivity(this);
		initPreferences();
	}

	private void initPreferences() {
		SharedPreferences mPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		showMembersContentPref = (ListPreference) findPreference("key_normal_sms_group_show_members_content");
		// initPreferences must run in onCreate because onResume uses showMembersPref.
		showMembersPref = (ListPreference) findPreference("key_normal_sms_group_show_members");
		showMembersPref
				.setOnPreferenceChangeListener(new ShowMembersChangeListener(
						this, mPreferences));
	}

	@Override
	protected void onResume() {
		super.onResume();

		TitleBar bar = TitleBar.getInstance(this);
		bar.showTitleResource(R.string.group_send, true);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String sm = prefs
				.getString("key_normal_sms_group_show_members", "hide");
		ListPreference p = (ListPreference) findPreference("key_normal_sms_group_show_members_content");
		// The stored value defaults to hide, so on a fresh install the content list stays disabled
		// until members are shown.
		if (sm.equals("hide")) {
			p.setEnabled(false);
		} else {
			p.setEnabled(true);
		}

		String s = prefs.getString("key_normal_sms_group_show_members", "hide");
		// Only hide and show get a summary here; any other stored value leaves whatever summary
		// the preference already has.
		if (s.equals("hide")) {
			showMembersPref.setSummary(R.string.pref_group_name_hide);
		}

		else if (s.equals("show")) {
			showMembersPref.setSummary(R.string.pref_group_name_show);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			// The closing transition is applied after finish so it replaces the default exit
			// animation, and the key still reaches super.
			ActivityTransition.apply(this, ActivityTransition.CLOSE);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
