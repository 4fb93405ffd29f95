/*
 * Shows one preference screen for two groups of settings, the secure message entries and the
 * anti-theft entries. The caller picks which group to hide through the which extra, and that group
 * is removed only after every preference field has been looked up. Encryption entries whose
 * availability check fails are greyed in place, and tapping them shows a toast instead of opening
 * their screen. Taps on the other listed entries open the matching settings activity with the
 * shared enter animation. The title bar text comes from the name extra on each resume.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

import security.Setting.EncryptionSetting.DecryptionMode;
import security.Setting.EncryptionSetting.StorageEncryption;
import security.Setting.EncryptionSetting.TransmissionEncryption;
import security.Setting.PreventTheftSetting.ChoicePreventThiefPassword;
import security.Setting.PreventTheftSetting.EasyPreventTheft;
import security.Setting.PreventTheftSetting.PreventTheftSetting;
import security.Setting.PreventTheftSetting.PreventThiefPhone;
import security.Setting.pref.SettingStore;

public class SecurePreventThift extends PreferenceActivity {
	private Context context = this;
	private Preference safeMsgPasswordPref;
	private Preference savePhonePref;
	private Preference transmissionEncryptionPref;
	private Preference decryptionModePref;
	private Preference storageEncryptionPref;

	private Preference  preventTheftPref;
	private Preference controlPasswordPref;
	private Preference remoteControlPref;
	/**
	 * Mode read from the which extra in onCreate; -1 when the extra is absent.
	 */
	private int which = -1;
	/**
	 * Title bar text from the name extra; getStringExtra returns null when that extra was not
	 * supplied.
	 */
	private String name = "";

	/**
	 * Opens this screen with the given mode and title, stored under the keys onCreate reads back.
	 * Only 8738 and 8739 hide a group; any other whichSetting shows both.
	 */
	public static void start(Context from, int whichSetting, String titlename) {
		Intent intent = new Intent();
		intent.setClass(from, SecurePreventThift.class);
		intent.putExtra("which", whichSetting);
		intent.putExtra("name", titlename);
		from.startActivity(intent);
		ActivityTransition.animate(from, ActivityTransition.ENTER);
	}
    
	/**
	 * Each case removes entries through the fields set in initPreferences, so this must run after
	 * that method. Any which other than the two cases, such as the -1 default, removes nothing.
	 */
	private void removePreferencesForMode() {
		switch (which) {
		case 8739:// hide the anti-theft entries
			getPreferenceScreen().removePreference(controlPasswordPref);
			getPreferenceScreen().removePreference(preventTheftPref);
			getPreferenceScreen().removePreference(remoteControlPref);
			break;
		case 8738:// hide the secure message entries
			getPreferenceScreen().removePreference(savePhonePref);
			getPreferenceScreen().removePreference(safeMsgPasswordPref);
			getPreferenceScreen().removePreference(transmissionEncryptionPref);
			getPreferenceScreen().removePreference(decryptionModePref);
			getPreferenceScreen().removePreference(storageEncryptionPref);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title is requested before super.onCreate and before
		// addPreferencesFromResource, because Android requires window features to be requested
		// before any content is added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.secure_prevent_thift);
		which = getIntent().getIntExtra("which", -1);
		name = getIntent().getStringExtra("name");
		
		// Lookup must come before removal, because removePreferencesForMode works only on the
		// fields filled here.
		initPreferences();
		removePreferencesForMode();
	}
	

	private void initPreferences() {
		savePhonePref = (Preference) findPreference("pref_key_add_save_phone_number");
		safeMsgPasswordPref = (Preference) findPreference("pref_key_set_safe_msg_password");
		transmissionEncryptionPref = (Preference) findPreference("pref_key_private_transmission_encryption");
		// When encryption is unsupported, the title is greyed with a span across its full text.
		// The entry is not disabled here, so a tap still reaches onPreferenceTreeClick, which
		// answers with a toast.
		if(!ComposeMessageActivity.isEncryptionSupported(this)) {
			SpannableStringBuilder sp = new SpannableStringBuilder(transmissionEncryptionPref.getTitle().toString());
			sp.setSpan(new ForegroundColorSpan(Color.GRAY), 0, transmissionEncryptionPref.getTitle().toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			transmissionEncryptionPref.setTitle(sp);
		} else {
			transmissionEncryptionPref.setEnabled(true);
		}
		decryptionModePref = (Preference) findPreference("pref_key_Decryption_mode");
		storageEncryptionPref = (Preference) findPreference("pref_key_Storage_encryption_vip_e");
		// Storage encryption counts as available only when feature 3005 is found and its isEnable
		// flag is non-zero. A null result takes the greyed branch.
		FeatureInfo fInfo = FeatureManager.getFeature(context, 3005);
		if(fInfo != null && fInfo.isEnable != 0) {
			storageEncryptionPref.setEnabled(true);
		} else {
			SpannableStringBuilder sp = new SpannableStringBuilder(storageEncryptionPref.getTitle().toString());
			sp.setSpan(new ForegroundColorSpan(Color.GRAY), 0, storageEncryptionPref.getTitle().toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			storageEncryptionPref.setTitle(sp);
		}
		// When the stored ESEC1081 flag is false, the three encryption entries leave the screen
		// whatever the mode. A missing flag reads as true and keeps them.
		if(!SettingStore.getBoolean(context, "ESEC1081", true)) {
			getPreferenceScreen().removePreference(transmissionEncryptionPref);
			getPreferenceScreen().removePreference(decryptionModePref);
			getPreferenceScreen().removePreference(storageEncryptionPref);
		}
		
		controlPasswordPref = (Preference) findPreference("pref_key_private_control_password");
		preventTheftPref = (Preference) findPreference("pref_key_Prevent_theft_setting");
		remoteControlPref = (Preference) findPreference("pref_key_private_remote_control_phone");
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// Entries are matched by identity against the fields from initPreferences. A branch for an
		// entry removed from the screen is never reached.
		if (preference == savePhonePref) {
			Intent intent = new Intent(context,
					PreventThiefPhone.class);
			startActivity(intent);
			ActivityTransition.animate(this,
					ActivityTransition.ENTER);
		} else if (preference == safeMsgPasswordPref) {
			Intent intent = new Intent(context,
					SecurePasswordOprate.class);
			startActivity(intent);
			ActivityTransition.animate(this,
					ActivityTransition.ENTER);
		} else if (preference == transmissionEncryptionPref) {
			
			// Support is checked again at tap time, matching the greying in initPreferences, so a
			// greyed entry shows the toast rather than opening TransmissionEncryption.
			if(!ComposeMessageActivity.isEncryptionSupported(this)){
				Toast.makeText(context, getString(R.string.current_version_can_not_use), 2000).show();
			} else {
				Intent intent = new Intent(context,TransmissionEncryption.class);
				startActivity(intent);
				ActivityTransition.animate(this,
						ActivityTransition.ENTER);
			}
			
		} else if (preference == decryptionModePref) {
			Intent intent = new Intent(context,
					DecryptionMode.class);
			startActivity(intent);
			ActivityTransition.animate(this,
					ActivityTransition.ENTER);
		} else if (preference == storageEncryptionPref) {
			// This repeats the feature 3005 test from initPreferences, so the decision uses the
			// feature state at the moment of the tap.
			FeatureInfo fInfo = FeatureManager.getFeature(context, 3005);
			if(fInfo != null && fInfo.isEnable != 0) {
				Intent intent = new Intent(context,
						StorageEncryption.class);
				startActivity(intent);
				ActivityTransition.animate(this,
						ActivityTransition.ENTER);
			} else {
				Toast.makeText(context, getString(R.string.current_version_can_not_use), 2000).show();
			}
		} else if (preference == controlPasswordPref) {
			Intent intent = new Intent(context,
					ChoicePreventThiefPassword.class);
			startActivity(intent);
      ActivityTransition.animate(this,
          ActivityTransition.ENTER);
		} else if (preference == preventTheftPref) {
			Intent intent = new Intent(context,
					PreventTheftSetting.class);
			startActivity(intent);
      ActivityTransition.animate(this,
          ActivityTransition.ENTER);
		} else if (preference == remoteControlPref) {
			Intent intent = new Intent(context,
					EasyPreventTheft.class);
			startActivity(intent);
      ActivityTransition.animate(this,
          ActivityTransition.ENTER);
		}
		// Every path still calls the superclass, so its default handling runs after any activity
		// is started.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The text is the name extra captured in onCreate.
		TitleBar.getInstance(this).showTitleText(name, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and plays the exit animation, and the key event is still passed
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityTransition.animate(this,
	            ActivityTransition.EXIT);
		}
		return super.onKeyDown(keyCode, event);
	}
}
