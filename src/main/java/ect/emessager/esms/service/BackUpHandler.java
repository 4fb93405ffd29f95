/*
 * Does the daily backup step on this handler's thread when a message with what 1 arrives, which
 * BackUpTimerTask sends. A preferences backup starts through BackupManager only when the every-day
 * preference is on and external storage is mounted. In every other case sendDoneMessage reports
 * completion at once.
 */
package ect.emessager.esms.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import security.Setting.backup.BackupManager;

class BackUpHandler extends Handler {
    final ScheduleBackUpService service;
    
    BackUpHandler(ScheduleBackUpService backupService)
    {
        service = backupService;
    }
	
	 public void handleMessage(Message msg) { 
		 
		 switch (msg.what) {
			// 定时备份
			case 1:
				Context context =service;
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				// An absent preference counts as on, so the backup runs until the user turns it
				// off.
				if (prefs.getBoolean(
						"default_backup_every_day_key", true)) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						BackupManager.getInstance().startPrefsBackup(service);
						// Set only after startPrefsBackup has been called; the skip paths leave
						// backupPath unchanged.
						service.backupPath = service.getFormattedDate();
						Log.i("sun", "backup success.............");
					} else {
						BackupManager.getInstance().sendDoneMessage();
						Log.i("sun", "backup noNeed.............");
					}
				} else {
					BackupManager.getInstance().sendDoneMessage();
					Log.i("sun", "backup noNeed.............");
				}
				break;
			}
		   super.handleMessage(msg); 
	 }
}
