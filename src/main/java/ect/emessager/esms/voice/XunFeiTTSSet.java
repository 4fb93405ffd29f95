/*
 * Preference screen for the voice settings TtsPlayer reads. It shows the current voice, speed and
 * volume as summaries and refreshes them as values change. It enables the earphone-only option
 * only while speech is switched on.
 */
package ect.emessager.esms.voice;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.esms.ui.TitleBar;

import security.Setting.Activity.ECTLPreferenceActivity;

/**
 * 语音设置
 * 
 */
public class XunFeiTTSSet extends ECTLPreferenceActivity implements
		Preference.OnPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		addPreferencesFromResource(R.xml.preference_tts);

		// 发音人角色
		ListPreference rolePref = (ListPreference) findPreference("tts_role");
		rolePref.setOnPreferenceChangeListener(this);
		// Summaries are set here from the stored values because onPreferenceChange only fires on
		// later edits.
		rolePref.setSummary(rolePref.getEntry());

		// 正常语速
		SeekBarPreference spdPref = (SeekBarPreference) findPreference(
				"tts_speed");
		spdPref.setOnPreferenceChangeListener(this);
		spdPref.setSummary(String.valueOf(spdPref.getValue()));

		// 正常音量
		SeekBarPreference vctPref = (SeekBarPreference) findPreference(
				"tts_volume");
		vctPref.setOnPreferenceChangeListener(this);
		vctPref.setSummary(String.valueOf(vctPref.getValue()));
		
		// 语音播报
		CheckBoxPreference ttsChk = (CheckBoxPreference) findPreference(
				"tts_onoff");
		ttsChk.setOnPreferenceChangeListener(this);
		
		// 仅耳机播放
		CheckBoxPreference headPhone = (CheckBoxPreference)
				findPreference("tts_earphone");
		// Read from prefs at start; after that, onPreferenceChange keeps it in step with the
		// checkbox.
		headPhone.setEnabled(prefs.getBoolean("tts_onoff", false));
	}

	@Override
	protected void onResume() {
		super.onResume();

		TitleBar titleBar = TitleBar.getInstance(XunFeiTTSSet.this);
		titleBar.showTitleResource(R.string.pref_key_voice_settings, true);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference instanceof ListPreference) {
			ListPreference listPref = (ListPreference) preference;
			// The new value is mapped back to its display entry through its index in the value
			// list.
			listPref.setSummary(listPref.getEntries()
					[listPref.findIndexOfValue((String) newValue)]);
		} else if (preference instanceof SeekBarPreference) {
			SeekBarPreference seekBarPref = (SeekBarPreference) preference;
			seekBarPref.setSummary(newValue.toString());
		} else if (preference instanceof CheckBoxPreference) {
			Preference headPhonePref = findPreference("tts_earphone");
			headPhonePref.setEnabled((Boolean) newValue);
		}
		// Returning true lets every change be saved.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// The back transition is applied after finish, and super.onKeyDown still runs for the
			// key.
			ActivityTransition.applyTransition(
					XunFeiTTSSet.this, ActivityTransition.TRANSITION_BACK);
		}

		return super.onKeyDown(keyCode, event);
	}

}
