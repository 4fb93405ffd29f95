package security.Setting.backup;

import android.content.Context;

import java.io.File;

/**
 * Restores the databases: copies each backed-up database from the storage card into the app's
 * databases folder, keeps the last copy result in dbResult and tells the listener when done.
 */
class DatabaseCopyTask implements Runnable {
	final BackupManager owner;
	private final File[] files;
	private final Context context;

	DatabaseCopyTask(BackupManager owner, File[] sdFiles, Context context) {
		this.owner = owner;
		this.files = sdFiles;
		this.context = context;
	}

	public void run() {
		if (files == null || files.length == 0) {
			owner.dbResult = 7;
		} else {
			for (int i = 0; i < files.length; i++) {
				owner.dbResult = owner.copyDatabase(context, files[i],
						new StringBuilder(BackupManager.databasePath).append(files[i].getName()).toString());
			}
		}
		owner.sendDoneMessage();
	}
}
