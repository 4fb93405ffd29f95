package ect.emessager.esms.ui;

import android.content.Context;
import android.os.Environment;

import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.ui.im.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the secure database (ect-secure-info) to AppConfig.DIR_NAME on external storage, when
 * that is mounted and the database exists.
 */
class SecureDbBackupThread extends Thread {
    static final String DB_NAME = "ect-secure-info";
    private final Context context;

    SecureDbBackupThread(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        File db = context.getDatabasePath(DB_NAME);
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !db.exists()) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), AppConfig.DIR_NAME);
        dir.mkdirs();
        try {
            InputStream in = new FileInputStream(db);
            try {
                OutputStream out = new FileOutputStream(new File(dir, DB_NAME));
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0;) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Logger.logDebug("backup", "secure database backup failed: " + e);
        }
    }
}
