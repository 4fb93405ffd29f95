/*
 * Shows the safe-and-backup preference screen and sends taps on two of its entries to other
 * screens. onCreate must request the custom title feature and set the theme before super.onCreate
 * and before the preference XML becomes the content, because window features can only be requested
 * before content is set. onResume re-reads LockPreferenceHelper on every return, so the
 * private-SMS summary reflects changes made in the password screen. The private-SMS key opens
 * Ect_Sms_config_password with isSecure false, and the cached backup preference opens
 * PreferenceActivity_Backup_DB.
 */
package ect.emessager.esms.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Window;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;

import security.Setting.Activity.ECTLPreferenceActivity;

public class PreferenceActivity_safe_and_backup extends ECTLPreferenceActivity{
	private Preference backupDbPreference;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* title bar style */
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        MmsApp.getInstance().registerActivity(this);
        addPreferencesFromResource(R.xml.safe_and_backup);
        // Looked up once here so that onPreferenceTreeClick can match it by reference instead of
        // by key.
        backupDbPreference = findPreference("pref_key_backup_db_entry");;
	}

	@Override
	protected void onResume() {
		super.onResume();
		TitleBar.getInstance(this).showTitleResource(R.string.safe_and_backup, true);
		LockPreferenceHelper db = new LockPreferenceHelper(this ,false);
		if(!db.isNormalSmsPrivateEnabled()){
			findPreference("pref_key_normal_sms_private")
			.setSummary(R.string.pref_summary_normal_sms_private_unenable);
		}else{
			findPreference("pref_key_normal_sms_private")
			.setSummary(R.string.pref_summary_normal_sms_private_enable);
		}
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		if ("pref_key_normal_sms_private".equals(preference.getKey())) {
			Intent intent = new Intent(this, Ect_Sms_config_password.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isSecure", false);
			startActivity(intent);
		} else if(backupDbPreference == preference) {
			Intent intent = new Intent(this, PreferenceActivity_Backup_DB.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		// Both branches fall through to super, so the default preference handling still runs after
		// the new screen is started.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	
}
