/*
 * Lists the two cloud actions and starts ECloudUploadActivity for them, passing backup or
 * reconvert under the type extra. The public static strings are the shared contract read by that
 * activity.
 */
package security.Setting.TheApplicationSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.esms.ui.TitleBar;

import security.Setting.Activity.ECTLPreferenceActivity;

public class ECloudBackUp extends ECTLPreferenceActivity {

	public static String typeKey = "type";
	public static String backupType = "backup";
	public static String reconvertType = "reconvert";

	private Preference uploadCloudPref;
	private Preference reconvertPref;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		this.addPreferencesFromResource(R.xml.ect_data_ecloud);

		TitleBar.getInstance(context).showTitleResource(R.string.data_restore_to_cloud, true);

		findPreferences();

	}

	private void findPreferences() {
		uploadCloudPref = findPreference("upload_to_cloud_backup_key");
		reconvertPref = findPreference("backup_to_phone_reconvert_key");
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference item) {

		// Every preference click starts the activity, but only the two known items add the type
		// extra, which ECloudUploadActivity dereferences in initViews.
		Intent intent = new Intent(context, ECloudUploadActivity.class);
		if (item == uploadCloudPref) {
			intent.putExtra(typeKey, backupType);

		} else if (item == reconvertPref) {
			intent.putExtra(typeKey, reconvertType);
		}
		startActivity(intent);
		// The opening transition is applied right after startActivity so that it animates this
		// launch.
		ActivityTransition.apply(context, ActivityTransition.OPEN);

		return super.onPreferenceTreeClick(preferenceScreen, item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and applies the closing transition, then still passes the event
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityTransition.apply(ECloudBackUp.this, ActivityTransition.CLOSE);
		}
		return super.onKeyDown(keyCode, event);
	}

}
