/*
 * Runs on the thread startBackupAndNotify starts. It copies the app's shared_prefs files, except
 * one excluded name, into the storage settings backup directory. It then copies each listed
 * database whose name is in backupNames, except one excluded name, into the storage database
 * backup directory. Each copyFile code overwrites prefsStatus or dbStatus, and the task ends by
 * posting a message to the owner's handler.
 */
package security.Setting.backup;

import android.content.Context;

import java.io.File;

import security.Setting.pref.StoragePaths;

class StorageCopyNotifyTask implements Runnable{
	final BackupManager owner;
	private final Context context;
	private final File[] files;
	
	StorageCopyNotifyTask(BackupManager backupManager ,Context context, File[] files) {
		this.owner=backupManager;
		this.context = context;
		this.files = files;
	}
	
	public void run(){
		
		File[] dbFiles = owner.listAppPrefs(context);
		

		if (dbFiles != null) {
			for (int i = 0; i < dbFiles.length; i++) {

				String file = dbFiles[i].getName();

				if (!"ect.emessager.serve.xml".equals(file)){
					
					owner.prefsStatus = owner.copyFile(context, dbFiles[i], new StringBuilder(StoragePaths.prefsBackupDir).append(dbFiles[i].getName()).toString());
				}
			}
		}
		

		// Names must match a backupNames entry exactly; a name listed twice would be copied twice.
		for (int i = 0; i < files.length; i++) {
			for (int j = 0; j < BackupManager.backupNames.size(); j++) {
				if (((String) BackupManager.backupNames.get(j)).equals(files[i].getName())) {

					if (!"ect_u".equals(files[i].getName())) {
						owner.dbStatus = owner.copyFile(context, files[i], 
								new StringBuilder(StoragePaths.databaseBackupDir).append(files[i].getName()).toString());
					}
				}
			}
		}
	
		// Posted whether or not the copies succeeded, so BackupHandler runs after every pass.
		owner.handler.sendMessage(owner.handler.obtainMessage());
	
	}

}
