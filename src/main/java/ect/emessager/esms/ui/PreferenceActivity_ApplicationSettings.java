/*
 * Builds the application settings screen from application_settings_preferences, takes a fixed set
 * of entries off the screen right after loading, and routes clicks on the rest to other screens,
 * system settings or a confirmation dialog. onCreate has to run before any click because it caches
 * the Preference objects that onPreferenceTreeClick compares by reference. onResume sets the title
 * bar and a summary from the stored run mode. onCreateDialog builds the clear-search-history
 * confirmation that the click handler asks for with dialog id 3, and the back key finishes the
 * screen with a closing transition.
 */
package ect.emessager.esms.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.esms.misc.NumberPickerConfig;
import ect.emessager.esms.voice.XunFeiTTSSet;

import security.Setting.Activity.ChoiceAvatar;
import security.Setting.Activity.ECTLPreferenceActivity;
import security.Setting.TheApplicationSetting.InformationBackUp;

public class PreferenceActivity_ApplicationSettings extends
		ECTLPreferenceActivity {
	private Preference smsDeletePref;

	private Preference mmsDeletePref;

	private Preference manageSimPref;

	private Preference clearSearchHistoryPref;

	private Preference autoRotationPref;

	private Preference clearDataPref;

	private Preference backupDbEntryPref;

	private Preference networkSettingsPref;

	private Preference sendModePref;

	private Preference groupSendPref;

	private ListPreference selectSimCardPref;

	/**
	 * Holds the limits and current value for the SMS and MMS number pickers; onPreferenceTreeClick
	 * reads them through getValue, getMinValue and getMaxValue when it opens a picker.
	 */
	NumberPickerConfig smsDeleteSettings;
	NumberPickerConfig mmsDeleteSettings;

	private Preference timeMessagePref;
	private Preference variableMessagePref;
	private Preference backupRestorationPref;
	private Preference networkSettingsSecurePref;
	private Preference changeAvatarPref;
	private Preference voicePref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature and title-bar theme are set before super.onCreate and before
		// the preference content is attached, because a window feature cannot be requested once
		// content exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.application_settings_preferences);

		clearSearchHistoryPref = findPreference("pref_key_mms_clear_history");

		autoRotationPref = findPreference("pref_key_automatic_rotaion");

		// Each removed entry is looked up first, so its field still holds the Preference; removing
		// it only takes it off the visible screen.
		clearDataPref = findPreference("pref_key_clear_data");
		getPreferenceScreen().removePreference(clearDataPref);

		backupDbEntryPref = findPreference("pref_key_backup_db_entry");

		networkSettingsPref = findPreference("pref_key_network_settings");
		getPreferenceScreen().removePreference(networkSettingsPref);

		sendModePref = findPreference("pref_key_send_mode");
		groupSendPref = findPreference("pref_key_group_send");
		getPreferenceScreen().removePreference(sendModePref);

		// 定时消息
		timeMessagePref = findPreference("pref_key_time_message");
		variableMessagePref = findPreference("pref_key_bianliang_msg");
		backupRestorationPref = findPreference("pref_key_backup_restoration");
		networkSettingsSecurePref = findPreference("pref_key_network_settings_secure");
		changeAvatarPref = findPreference("pref_key_main_change_avatar");
		voicePref = findPreference("pref_key_voice");
		getPreferenceScreen().removePreference(changeAvatarPref);
		getPreferenceScreen().removePreference(backupRestorationPref);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);

		/* 选择sim卡 */
		selectSimCardPref = (ListPreference) findPreference("select_sim_card");
		sp.getString("select_sim_card", "2");
		// The SIM card choice and the exit-tip entry also come off the screen; the exit tip is
		// removed by key without keeping a reference.
		getPreferenceScreen().removePreference(selectSimCardPref);
		getPreferenceScreen()
				.removePreference(findPreference("pref_key_exit_tip"));
	}

	@Override
	protected void onResume() {

		TitleBar bar = TitleBar.getInstance(this);
		bar.showTitleResource(R.string.applications_settings_title, true);

		// 退出运行方式提示
		SharedPreferences ps = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The stored run mode is 1-based: the default 1 selects text[0] of the message_mode array,
		// and a stored 3 would show text[2]. The value must lie between 1 and the array length,
		// since the index is computed as state minus 1.
		int state = ps.getInt("run_mode_after_exit", 1);
		String text[] = this.getResources().getStringArray(R.array.message_mode);
		sendModePref.setSummary("当前：" + text[state - 1]);

		super.onResume();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// Each branch matches the clicked Preference by reference against the fields cached in
		// onCreate, except the private-SMS entry, which is matched by its key because no field
		// holds it.
		boolean returnValue = true;
		if (preference == smsDeletePref) {
			new NumberPickerDialog(this, smsDeleteListener,
					smsDeleteSettings.getValue(this), smsDeleteSettings.getMinValue(),
					smsDeleteSettings.getMaxValue(), R.string.pref_title_sms_delete, true)
					.show();
		} else if (preference == mmsDeletePref) {
			new NumberPickerDialog(this, mmsDeleteListener,
					mmsDeleteSettings.getValue(this), mmsDeleteSettings.getMinValue(),
					mmsDeleteSettings.getMaxValue(), R.string.pref_title_mms_delete, false)
					.show();

		} else if (preference == manageSimPref) {
			Intent simIntent = new Intent(this, ManageSimMessages.class);
			this.startActivity(simIntent);
		} else if (preference == clearSearchHistoryPref) {
			// Dialog id 3 is built by onCreateDialog; the early return means this entry is the
			// only one that skips the call to super.
			showDialog(3);
			return returnValue;

		} else if (preference == autoRotationPref) {
			// When this runs the checkbox has already toggled itself, so isChecked is the new
			// state, and it is written straight to the system-wide auto-rotate setting as 1 or 0.
			CheckBoxPreference autoRotationPrefs = (CheckBoxPreference) preference;
			boolean isChecked = autoRotationPrefs.isChecked();
			if (isChecked) {
				Settings.System.putInt(this.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 1);
			} else {
				Settings.System.putInt(this.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 0);
			}

		} else if (preference == clearDataPref) {

		} else if ("pref_key_normal_sms_private".equals(preference.getKey())) {
			Intent smsPrivateIntent = new Intent(this,
					Ect_Sms_config_password.class);
			smsPrivateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			smsPrivateIntent.putExtra("isSecure", false);
			startActivity(smsPrivateIntent);

		} else if (backupDbEntryPref == preference) {
			Intent intent = new Intent(this, PreferenceActivity_Backup_DB.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} else if (preference == networkSettingsPref) {
			// Opens the platform wireless settings rather than a screen of this app.
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		} else if (preference == sendModePref) {
			startActivity(new Intent(this, RunModeAfterExit.class));
		} else if (preference == groupSendPref) {
			startActivity(new Intent(this, PreferenceActivity_group_send.class));
			// ActivityTransition.apply comes after startActivity so that the opening animation
			// applies to this screen switch.
			ActivityTransition.apply(this, ActivityTransition.OPEN);
		} else if (preference == timeMessagePref) {
			startActivity(new Intent(this, DelayMessage.class));
			ActivityTransition.apply(this, ActivityTransition.OPEN);
			// 变量设置
		} else if (preference == variableMessagePref) {
			startActivity(new Intent(this, Pref_Variable_Message.class));
			ActivityTransition.apply(this, ActivityTransition.OPEN);
		}else if (preference == backupRestorationPref) {
			Intent sendSetting;
			sendSetting = new Intent(this, InformationBackUp.class);
			// The InformationBackUp screen is started for a result, which comes back with request
			// code 4104.
			startActivityForResult(sendSetting, 4104);
		}else if (preference == networkSettingsSecurePref) {
			Intent sendSetting;
			// Uses the generic system settings action string directly instead of a class in this
			// app.
			sendSetting = new Intent("android.settings.SETTINGS");
			startActivity(sendSetting);
		}else if (preference == voicePref) {
			startActivity(new Intent(this, XunFeiTTSSet.class));
			ActivityTransition.apply(this, ActivityTransition.OPEN);
		}else if (preference == changeAvatarPref) {
			Intent sendSetting;
			sendSetting = new Intent(this, ChoiceAvatar.class);
			startActivity(sendSetting);
		}
		// Every branch except the search-history one falls through to here, and super's result is
		// what the method returns.
		returnValue = super.onPreferenceTreeClick(preferenceScreen, preference);

		return returnValue;
	}

	// smsDeletePref
	OnNumberSetListener smsDeleteListener = new AppSettingsFirstCallback(this);

	/**
	 * Both picker listeners are created when the activity object is constructed and receive this
	 * activity, so they exist before the first click opens a picker.
	 */
	OnNumberSetListener mmsDeleteListener = new AppSettingsSecondCallback(this);

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		// The framework calls this once per id and reuses the dialog on later showDialog calls, so
		// the clear-history confirmation is built once per activity instance. Any other id goes to
		// the superclass.
		switch (id) {

		case 3:
			dialog = new AlertDialogBuilder(this)
					.setTitle(R.string.confirm_clear_search_title)
					.setMessage(R.string.confirm_clear_search_text)
					.setPositiveButton(android.R.string.ok,
							new ClearSearchHistoryClickListener(this))
					.setNegativeButton(android.R.string.cancel, null).setIcon(
							android.R.drawable.ic_dialog_alert).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/* 点击返回按钮 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			// finish is called before the closing transition is applied, so the animation replaces
			// the default exit; the key event still goes on to super.
			ActivityTransition.apply(this, ActivityTransition.CLOSE);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
