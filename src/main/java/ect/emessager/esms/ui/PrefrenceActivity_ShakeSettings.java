/*
 * Hosts the shake settings screen: it loads the preference XML, then attaches change listeners to
 * the shake-send checkbox and the sensitivity list. The casts assume the XML declares "shake_send"
 * as a CheckBoxPreference and "delicacy_set" as a ListPreference. If either key were absent,
 * setting its listener would throw a NullPointerException.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.KeyEvent;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

import security.Setting.Activity.ECTLPreferenceActivity;

public class PrefrenceActivity_ShakeSettings extends ECTLPreferenceActivity {

	private CheckBoxPreference shakeSendPreference;
	private ListPreference delicacyPreference;
	
	/**
	 * Initialised to the activity itself when the instance is constructed. onResume uses it for
	 * the title bar.
	 */
	Context context = this;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* title bar style */
		requestWindowFeature(android.view.Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefrence_shake_settings);
		
		shakeSendPreference = (CheckBoxPreference) findPreference("shake_send");
		delicacyPreference = (ListPreference) findPreference("delicacy_set");
		
		shakeSendPreference.setOnPreferenceChangeListener(
			new ShakeSendChangeListener(this));
		
		delicacyPreference.setOnPreferenceChangeListener(
				new DelicacyChangeListener(this));
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		TitleBar.getInstance(context).showTitleResource(R.string.shake_set, true);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and applies the exit animation, but the event still goes on to
		// super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityTransition.apply(this, ActivityTransition.EXIT);
		}
		return super.onKeyDown(keyCode, event);
	}
}
