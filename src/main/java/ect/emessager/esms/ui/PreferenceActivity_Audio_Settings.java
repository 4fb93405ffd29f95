/*
 * Shows the audio preferences from audio_preferences under a custom title bar and sets the title
 * text on every resume.
 */
package ect.emessager.esms.ui;

import android.os.Bundle;
import android.view.Window;

import ect.emessager.esms.R;

import security.Setting.Activity.ECTLPreferenceActivity;

public class PreferenceActivity_Audio_Settings extends ECTLPreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before super.onCreate and before the preference
		// content is added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.audio_preferences);
	}

	@Override
	protected void onResume() {
		super.onResume();

		TitleBar bar = TitleBar.getInstance(this);
		bar.showTitleResource(R.string.audio_settings, true);
	}
}
