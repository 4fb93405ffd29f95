/*
 * Shows the receive settings preferences from receive_settings_preferences and has no click
 * handling of its own.
 */
package ect.emessager.esms.ui;

import android.os.Bundle;

import ect.emessager.esms.R;

import security.Setting.Activity.ECTLPreferenceActivity;

public class PreferenceActivity_ReceivingMsgSettings extends
		ECTLPreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.receive_settings_preferences);
	}
}
