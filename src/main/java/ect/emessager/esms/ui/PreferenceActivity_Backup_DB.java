/*
 * Backs up and restores the message database on external storage through a preferences screen. A
 * backup click first checks that external storage is mounted. It asks for confirmation only when a
 * backup already exists at the computed path; otherwise it backs up at once through
 * ConversationList.backupDatabase. A restore click goes through restoreData, which checks storage
 * and the backup directory before asking the user to confirm, because a restore overwrites the
 * messages on the phone and only takes effect after a manual restart.
 */
package ect.emessager.esms.ui;

import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Window;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.AppConfig;

import java.io.File;

import security.Setting.Activity.ECTLPreferenceActivity;

/**
 * 备份数据设置界面
 */
public class PreferenceActivity_Backup_DB extends ECTLPreferenceActivity {

	private Preference restoreDbPref;

	private Preference backupDbPref;

	private Preference backupDbEntryPref;

	private Preference protectDbPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.backup_db_preferences);
		MmsApp.getInstance().registerActivity(this);

		restoreDbPref = findPreference("pref_key_restore_db");
		backupDbPref = findPreference("pref_key_backup_db");
		backupDbEntryPref = findPreference("pref_key_backup_db_entry");
		protectDbPref = findPreference("pref_key_protect_db");
	}

	@Override
	protected void onResume() {
		super.onResume();

		TitleBar bar = TitleBar.getInstance(this);
		bar.showTitleResource(R.string.backup_db_title, true);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		if (preference == backupDbPref) {
			// 备份数据
			if (!(Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED))) {
				Toast.makeText(this, "SD Card 不存在, 请检查!", 2000)
						.show();
				// Returning true reports the click as handled and skips the call to super.
				return true;
			}
			// The backup target is the external storage root, then AppConfig.dirName, then
			// ect-msg; only whether it exists is checked here.
			String path = Environment.getExternalStorageDirectory()
					+ "/"
					+ AppConfig.dirName
					+ "/" + "ect-msg";
			File backupFile = new File(path);
			if (backupFile.exists()) {
				AlertDialogBuilder ab = new AlertDialogBuilder(this);
				ab.setTitle("备份数据");
				ab.setMessage("您已有备份数据, 是否覆盖, 覆盖请点击确定。");
				ab.setPositiveButton(this.getString(R.string.ok), new BackupConversationClickListener(
								this));
				ab.setNegativeButton(this.getString(R.string.cancel), null);
				ab.create().show();

			} else {
				// With no existing backup there is nothing to overwrite, so the backup runs
				// without a confirmation.
				ConversationList.backupDatabase(this);
			}
		} else if (preference == restoreDbPref) {
			// 恢复数据
			restoreData();
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	private void restoreData() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Restore checks MmsApp.backupDirPath, not the path built in the backup branch.
			File backupFile = new File(MmsApp.backupDirPath);
			if (backupFile.exists()) {
				AlertDialogBuilder alertDialog = new AlertDialogBuilder(this);

				alertDialog.setTitle("恢复数据");
				alertDialog.setMessage("易联密使将会用您备份的消息记录覆盖"
						+ "您手机里的消息记录, 需要手动重启程序才能生效, 是否继续?");
				alertDialog.setPositiveButton(this.getResources().getString(R.string.ok), new RestoreDataClickListener(
								this));
				alertDialog.setNegativeButton(this.getResources().getString(R.string.cancel),
						null);
				alertDialog.create().show();
			} else {
				// Reached when storage is mounted but the backup directory does not exist.
				Toast.makeText(this, "您没有需要恢复的数据", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "SD Card 不存在, 请检查!", 2000).show();
		}
	}
}
