package security.Setting.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import security.Setting.pref.StoragePaths;

/**
 * Whether the storage card holds a backup of the message store (databases/ect-msg) that can be
 * restored, and when it was made.
 */
public class SmsBackupChecker {
	static final String MESSAGE_STORE = "ect-msg";
	private static SmsBackupChecker instance;

	private SmsBackupChecker() {
	}

	public static synchronized SmsBackupChecker getInstance(Context context) {
		if (instance == null) {
			instance = new SmsBackupChecker();
		}
		return instance;
	}

	private File backup() {
		return new File(StoragePaths.databaseBackupDir, MESSAGE_STORE);
	}

	public boolean canRestoreBackup() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && backup().length() > 0;
	}

	/** The backup's time in milliseconds, 0 when there is none. */
	public long getLastModified() {
		return backup().lastModified();
	}
}
