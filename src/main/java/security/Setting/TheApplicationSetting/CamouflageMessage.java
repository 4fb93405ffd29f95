/*
 * Shows the camouflage-message preferences from an XML resource under a custom title bar. The
 * cheat-status item's title is refreshed from a separate preferences file whenever the window
 * gains focus, and it is flipped between the open and closed labels on each click. The
 * notification-text item gets a default text when its field is empty.
 */
package security.Setting.TheApplicationSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Window;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.TitleBar;

import security.Setting.Activity.ECTLPreferenceActivity;

public class CamouflageMessage extends ECTLPreferenceActivity {

	private Context context = this;
	private Preference cheatStatusPref;
	private EditTextPreference notificationTextPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and theme are set before super.onCreate because Android requires
		// window features to be requested before any content is added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.private_camouflagemessage);
		
		TitleBar.getInstance(context).showTitleResource(R.string.Camouflage_message, true);

		findPreferences();
	}

	void findPreferences() {

		cheatStatusPref = findPreference("key_normal_sms_cheat_status");

		notificationTextPref = (EditTextPreference) findPreference("key_normal_sms_notification_text");
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {

			// The preferences file and the key share one name; a missing value counts as on.
			SharedPreferences perf = getSharedPreferences("key_normal_sms_cheat_status", Context.MODE_PRIVATE);
			boolean ischecked = perf.getBoolean("key_normal_sms_cheat_status", true);
			cheatStatusPref.setTitle(ischecked ? getString(R.string.ect_is_open) : getString(R.string.ect_is_colse));
			
		}

	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference item) {
		if (item == cheatStatusPref) {

			// The title itself holds the state here: a title that matches neither label is left
			// unchanged.
			if (cheatStatusPref.getTitle().equals(getString(R.string.ect_is_colse))) {
				cheatStatusPref.setTitle(getString(R.string.ect_is_open));

			} else if (cheatStatusPref.getTitle().equals(getString(R.string.ect_is_open))) {
				cheatStatusPref.setTitle(getString(R.string.ect_is_colse));

			}

		} else if (item == notificationTextPref) {
			if("".equals(notificationTextPref.getEditText().getText().toString())){
				notificationTextPref.getEditText().setText(getString(R.string.ect_have_infmation));
			}
		}
		return super.onPreferenceTreeClick(preferenceScreen, item);
	}

}
