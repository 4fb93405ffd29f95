/*
 * Copies each settings file found in the storage backup directory into the app's shared_prefs
 * directory named by BackupManager.prefsPath, keeping each file's name.
 */
package security.Setting.backup;

import android.content.Context;

import java.io.File;

class  PrefsCopyTask implements Runnable{
	final BackupManager owner;
	private final File[] files;
	private final Context context;
	PrefsCopyTask(BackupManager owner,File[] dbFiles, Context context) {
		this.owner = owner;
		this.files = dbFiles;
		this.context = context;
	}
	
	public void run() {
		
		// files must be non-null, which syncPrefs checks before starting this task; each copy's
		// code overwrites dbStatus, so only the last one remains.
		for(int i=0; i<files.length; i++){
			
			owner.dbStatus = owner.copyDatabase(context, files[i], new StringBuilder(BackupManager.prefsPath).append(files[i].getName()).toString());
			

		}
	
	}
	
}
