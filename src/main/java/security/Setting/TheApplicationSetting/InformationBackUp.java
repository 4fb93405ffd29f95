/*
 * Backup and restore screen: copies the app databases to external storage and back through
 * BackupManager, and links to the cloud screen. Each click first checks that external storage is
 * mounted, then asks BackupManager for stored database files. When some exist, a confirmation
 * dialog shows the last copy time; otherwise a backup starts at once, or a restore only reports
 * that there is nothing to restore. Outcomes are shown by result code through showResultToast. As
 * BackupManager's listener, onDone leaves for the function list after any operation not started
 * from the phone-to-SD item.
 */
package security.Setting.TheApplicationSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.esms.ui.EctFunctionList;
import ect.emessager.esms.ui.TitleBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import security.Setting.Activity.ECTLPreferenceActivity;
import security.Setting.backup.BackupListener;
import security.Setting.backup.BackupManager;
import security.Setting.pref.SettingStore;

public class InformationBackUp extends ECTLPreferenceActivity implements BackupListener {

	private Preference phoneToSdPref;
	private Preference sdToPhonePref;
	private Preference uploadCloudPref;
	private Preference selectedPref;
	private CheckBoxPreference backupExitPref;
	private CheckBoxPreference backupEveryDayPref;
	Context context = this;

	/**
	 * This static flag is set in onDone before leaving for the function list; nothing here resets
	 * it.
	 */
	public static boolean backupFinished = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.private_informationbackup);
		TitleBar.getInstance(context).showTitleResource(R.string.Backup_restoration, true);

		backupExitPref = (CheckBoxPreference)findPreference("default_backup_exit_key");
		backupEveryDayPref = (CheckBoxPreference)findPreference("default_backup_every_day_key");
		// initPreferences needs both checkbox fields, so they are looked up first.
		initPreferences();
		// Registers this activity with BackupManager so that onDone is called back.
		BackupManager.setListener(this);
	}

	private void initPreferences() {
		phoneToSdPref = findPreference("phone_to_sd_card_key");
		sdToPhonePref = findPreference("sd_card_to_phone_key");
		uploadCloudPref = findPreference("upload_to_cloud_key");
		// The daily-backup item is removed from the screen, but the field still holds it. Its
		// change listener and the unchecking in onResume therefore still apply to that object.
		getPreferenceScreen().removePreference(backupEveryDayPref);
		backupExitPref.setOnPreferenceChangeListener(new BackupPathChangeListener(this));

		backupEveryDayPref.setOnPreferenceChangeListener(new RestorePathChangeListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without mounted external storage, both options are unchecked on every resume.
		if(!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			backupExitPref.setChecked(false);
			backupEveryDayPref.setChecked(false);
		}
		TitleBar.getInstance(context).showTitleResource(R.string.Backup_restoration, true);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference item) {

		if (item == phoneToSdPref) {

			// selectedPref records the clicked item so onDone can tell a backup from a restore.
			selectedPref = phoneToSdPref;
			if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				// Code 1 shows the storage-unavailable message, and super still handles the click.
				showResultToast(1);
				return super.onPreferenceTreeClick(preferenceScreen, item);
			}

			// Existing files trigger a confirmation instead of an immediate backup; a null or
			// empty list starts the backup directly.
			File databases[] = BackupManager.getInstance().listDatabasesFromStorage(context);
			if (databases != null && databases.length > 0) {
				String lastCopyTime = "";
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// ESEC1056 holds epoch milliseconds as a string. An empty value leaves the time
				// blank, and a non-numeric value makes parseLong throw.
				if (!SettingStore.getString(context, "ESEC1056", "").equals("")) {
					lastCopyTime =
							sdf.format(new Date(Long.parseLong(SettingStore.getString(context, "ESEC1056", ""))));
				}
				AlertDialogBuilder builder = new AlertDialogBuilder(context);
				builder.setTitle(getString(R.string.show_action));
				builder.setMessage(getString(R.string.has_file_exists, new String[] { lastCopyTime }));
				builder.setPositiveButton(getString(R.string.ok), new BackupOptionClickListener(this));
				builder.setNegativeButton(getString(R.string.cancel), new CancelClickListener(this));
				builder.create().show();
			} else {
				int backupResult = BackupManager.getInstance().startDbBackup(context);
				// a result of 0 is shown as a successful backup
				if (backupResult == 0) {
					backupResult = 2;
				}
				showResultToast(backupResult);
			}

		} else if (item == sdToPhonePref) {
			selectedPref = sdToPhonePref;
			if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				// Code 5 is the restore variant of the storage message.
				showResultToast(5);
				return super.onPreferenceTreeClick(preferenceScreen, item);
			}

			File databases[] = BackupManager.getInstance().listDatabasesFromStorage(context);
			if (databases != null && databases.length > 0) {
				String lastCopyTime = "";
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				if (!SettingStore.getString(context, "ESEC1056", "").equals("")) {
					lastCopyTime =
							sdf.format(new Date(Long.parseLong(SettingStore.getString(context, "ESEC1056", ""))));
				}
				AlertDialogBuilder builder = new AlertDialogBuilder(context);
				builder.setTitle(getString(R.string.show_action));
				builder.setMessage(getString(R.string.show_datafile_in_copy_time, new String[] { lastCopyTime }));
				builder.setPositiveButton(getString(R.string.ok), new RestoreOptionClickListener(this));
				builder.setNegativeButton(getString(R.string.cancel_action), new NoOpClickListener(this));
				builder.create().show();
			} else {
				// With no files on storage there is nothing to restore, so only a message is
				// shown.
				Toast.makeText(context, getString(R.string.never_copy_datafile_to_sdcard), 2000).show();
			}

		} else if (item == uploadCloudPref) {

			Intent intent = new Intent(context, ECloudBackUp.class);
			startActivity(intent);
			ActivityTransition.apply(InformationBackUp.this, ActivityTransition.OPEN);
		}

		return super.onPreferenceTreeClick(preferenceScreen, item);
	}

	/**
	 * Maps result codes to messages. Codes 1 and 5 mean storage is unavailable for backup and for
	 * restore, 2 and 4 mean backup success and failure, and 6 and 8 mean restore success and
	 * failure. Codes 3 and 7 both mean no database file, and any other code shows nothing.
	 */
	final void showResultToast(int code) {
		int duration = 2000;
		switch (code) {
		case 1:
			Toast.makeText(context, getString(R.string.sdcard_unavailable), duration).show();
			break;
		case 2:
			Toast.makeText(context, getString(R.string.data_back_up_success), duration).show();
			break;
		case 3:
		case 7:
			Toast.makeText(context, getString(R.string.no_database_file), duration).show();
			break;
		case 4:
			Toast.makeText(context, getString(R.string.data_back_up_unsuccess), duration).show();
			break;
		case 5:
			Toast.makeText(context, getString(R.string.sdcard_unavailable_restore), duration).show();
			break;
		case 6:
			Toast.makeText(context, getString(R.string.restore_success), duration).show();
			break;
		case 8:
			Toast.makeText(context, getString(R.string.restore_unsuccess), duration).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onDone() {
		// Runs after BackupManager reports completion. A phone-to-SD backup stays on this screen,
		// while a restore, or a completion with nothing selected, sets the flag, opens the
		// function list and finishes.
		if (selectedPref != phoneToSdPref) {
			Intent intent = new Intent();
			backupFinished = true;
			intent.setClass(context, EctFunctionList.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityTransition.apply(InformationBackUp.this, ActivityTransition.CLOSE);
		}
		return super.onKeyDown(keyCode, event);
	}

}
