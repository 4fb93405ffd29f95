/*
 * Shows the lock settings for either the normal lock or the secure lock, chosen by the isSecure
 * extra read in onCreate. refreshPreferences rebuilds the whole screen on create, new intent and
 * resume. It shows a chooser when no password is set, or else the pattern, PIN or password page
 * for the stored quality. Clicks either open ChooseLockGeneric to set or change the lock, or pass
 * checkbox states to LockPreferenceHelper.
 */
package ect.emessager.esms.ui;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import ect.emessager.esms.R;

import security.Setting.Activity.ECTLPreferenceActivity;

/**
 * Security pin/pattern/password setting interface
 */
public class Ect_Secure_Sms_config_password extends ECTLPreferenceActivity {
	/**
	 * Recreated on every refresh with the current isSecure value.
	 */
	private LockPreferenceHelper helper;
	/**
	 * Read only in onCreate, so onNewIntent keeps the earlier value.
	 */
	private boolean isSecure = false;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		refreshPreferences();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isSecure = getIntent().getBooleanExtra("isSecure", false);
		refreshPreferences();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshPreferences();
	}

	/**
	 * Initialize the page view
	 */
	private void refreshPreferences() {
		PreferenceScreen root = getPreferenceScreen();
		if (root != null) {
			// Clearing first stops repeated refreshes from stacking copies of the same
			// preferences.
			root.removeAll();
		}

		helper = new LockPreferenceHelper(this, isSecure);
		// The quality is stored as a long under a key with or without the secure. prefix, then
		// cast to int, and is 0 when unset. A stored quality that matches none of the cases below
		// leaves the screen empty.
		final int mode = (int) PreferenceManager.getDefaultSharedPreferences(this).getLong(
				isSecure ? "secure.lockscreen.passwordType"
						: "lockscreen.passwordType", 0L);

		if (!helper.isPasswordSet()) { // no protect settings
			addPreferencesFromResource(isSecure ? R.xml.ect_sms_secure_security_settings_chooser
					: R.xml.ect_sms_security_settings_chooser);
		} else {
			switch (mode) {
			// protect settings: pattern
			case DevicePolicyManager.PASSWORD_QUALITY_SOMETHING:
				addPreferencesFromResource(isSecure ? R.xml.ect_sms_secure_security_settings_pattern
						: R.xml.ect_sms_security_settings_pattern);
				break;
			case DevicePolicyManager.PASSWORD_QUALITY_NUMERIC:
				addPreferencesFromResource(isSecure ? R.xml.ect_sms_secure_security_settings_pin
						: R.xml.ect_sms_security_settings_pin);
				break;
			case DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC:
			case DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC:
				addPreferencesFromResource(isSecure ? R.xml.ect_sms_secure_security_settings_password
						: R.xml.ect_sms_security_settings_password);
				break;
			}
		}
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
		final String key = preference.getKey();

		// Each setting has a plain key and a secure-prefixed key. Set or change starts
		// ChooseLockGeneric for result 123 in a new task, passing isSecure. The two checkboxes
		// forward their new state, and returning false leaves the rest of click handling to the
		// framework.
		if ("unlock_set_or_change".equals(key)
				|| "secure_unlock_set_or_change".equals(key)) { // set or change
																// password
			Intent intent = new Intent(this, ChooseLockGeneric.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("StartEctSms", "notStartEctSms");
			intent.putExtra("isSecure", isSecure);
			startActivityForResult(intent, 123);
		} else if ("visiblepattern".equals(key) // pattern
				|| "secure_visiblepattern".equals(key)) {
			helper.setVisiblePattern(isChecked2(preference));
		} else if ("unlock_tactile_feedback".equals(key) // feedback
				|| "secure_unlock_tactile_feedback".equals(key)) {
			helper.setTactileFeedback(isChecked2(preference));
		}
		return false;
	}

	/**
	 * Called only for the checkbox keys; any other preference type would fail the cast.
	 */
	private boolean isChecked2(Preference pref) {
		return ((CheckBoxPreference) pref).isChecked();
	}

}
