/*
 * Shows the sending method preferences from send_settings_preferences; all of its behaviour comes
 * from the XML and the ECTLPreferenceActivity base.
 */
package ect.emessager.esms.ui;

import android.os.Bundle;

import ect.emessager.esms.R;

import security.Setting.Activity.ECTLPreferenceActivity;

/**
 * 发送方式设置
 */
public class PreferenceActivity_SendingMsgSettings extends
		ECTLPreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.send_settings_preferences);
	}
}
