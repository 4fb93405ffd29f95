/*
 * Offers two help entries on a preferences screen. One opens the introduction screen with the
 * app's opening transition; the other opens the agreement screen again with install_again set to
 * true and a zoom animation. Clicks are matched by reference against the Preferences cached in
 * onCreate, and every click is still passed to super.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

import security.Setting.Activity.ECTLPreferenceActivity;

/**
 * 介绍帮助
 */

public class PreferenceActivity_IntroductionHelp extends
		ECTLPreferenceActivity {

	private Preference introductionPref;

	private Preference pictureHelpPref;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.introduction_help_preferences);

		introductionPref = findPreference("pref_key_introduction");
		pictureHelpPref = findPreference("pref_key_picture_help");
	}

	@Override
	protected void onResume() {
		super.onResume();

		TitleBar bar = TitleBar.getInstance(context);
		bar.showTitleResource(R.string.introduction_help, true);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		if (preference == introductionPref) {
			Intent intent = new Intent(this, Introduction.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
			ActivityTransition.apply(this, ActivityTransition.OPEN);
		} else if (preference == pictureHelpPref) {
			Intent i = new Intent(this, AgreementActivity.class);
			i.putExtra("install_again", true);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			// overridePendingTransition has to follow startActivity to affect this switch; the 0
			// gives this screen no exit animation.
			overridePendingTransition(R.anim.zoom_out, 0);
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// finish comes before the closing transition so the animation replaces the default
			// exit; the event still reaches super.
			this.finish();
			ActivityTransition.apply(this, ActivityTransition.CLOSE);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
