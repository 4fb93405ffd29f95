package app.ecloud.backup;

import android.content.Context;
import android.os.Handler;

import ect.emessager.esms.disposal.Logger;

import java.io.File;

// Runs eCloud backup and restore on background threads
public class BackupManager {
	public void startBackup(Context context, final String accountId,
			final String key, final Handler handler) {
		Thread thread = new Thread(new BackupRunnable(this,
				accountId, key, context, handler));
		thread.start();
	}

	final void deleteBackupFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
			Logger.log("eCloud", "Delete BackUp File Success.");
		}
	}

	public void startRestore(Context context, final String accountId,
			final String recoveryKey, Handler handler) {
		Thread thread = new Thread(new RestoreRunnable(this, context,
				accountId, recoveryKey, handler));
		thread.start();
	}
}
