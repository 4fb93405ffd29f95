package security.Setting.pref;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage, each ending with a separator. ROOT_DIR is the app folder that
 * ect.emessager.crypto.StoragePaths.getAppFolder gives this package: eMessager/ESMS.
 */
public class StoragePaths {
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + File.separator + "eMessager"
			+ File.separator + "ESMS" + File.separator;
	public static final String prefsBackupDir = ROOT_DIR + "backup" + File.separator + "shared_prefs" + File.separator;
	public static final String databaseBackupDir = ROOT_DIR + "backup" + File.separator + "databases" + File.separator;
	public static final String tempDir = ROOT_DIR + "temp" + File.separator;
}
