package ect.emessager.esms.ui.im;

import java.io.File;

/**
 * The app's folder on external storage (the one ect.emessager.crypto.StoragePaths gives this
 * package), under each name its callers use.
 */
public class AppConfig {
	public static final String appDir = "eMessager" + File.separator + "ESMS";
	public static final String appDirName = appDir, DIR_NAME = appDir, dirName = appDir, BACKUP_FOLDER = appDir;
}
