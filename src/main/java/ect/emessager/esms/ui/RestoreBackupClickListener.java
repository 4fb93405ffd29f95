/*
 * Confirm-button listener of the restore dialog that copies a backup database file over the app's
 * message database. It proceeds only when external storage is readable, and first makes sure the
 * databases directory and the ect-msg file exist. Any exception shows a restore-failed toast;
 * success shows no message.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import ect.emessager.esms.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

class RestoreBackupClickListener implements DialogInterface.OnClickListener {
    /**
     * Path of the backup file on external storage that the copy reads from.
     */
    private final String backupPath;
    final RestoreBackupHandler restoreHandler;
    /**
     * Path of the database file that the copy overwrites.
     */
    private final String databasePath;

    RestoreBackupClickListener(RestoreBackupHandler restoreHandler, String oldDB, String sdString) {
        this.restoreHandler = restoreHandler;
        this.databasePath = oldDB;
        this.backupPath = sdString;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File sdCardDir = Environment.getExternalStorageDirectory();
        Environment.getDataDirectory();
        if (sdCardDir.canRead()) {
            File oldDB = new File(databasePath);// 获取默认的db文件
            ConversationList.createDirectory("/data/data/"+ restoreHandler.conversationList.getPackageName()+ "/databases");
            try {
                ConversationList.createFile("/data/data/" + restoreHandler.conversationList.getPackageName() + "/databases/" + "ect-msg");
                File bakDB = new File(backupPath);
                // The copy runs only when the target file exists at this point.
                if (oldDB.exists()) {
                    FileChannel src = null;
                    FileChannel dst = null;
                    try {
                        src = new FileInputStream(bakDB).getChannel();
                        dst = new FileOutputStream(oldDB).getChannel();
                        // Copies src.size() bytes into the target starting at position 0;
                        // FileOutputStream has already truncated the target on opening.
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        // The nested finally blocks close dst even if closing src throws.
                        try {
                            if (src != null) src.close();
                        } finally {
                            if (dst != null) dst.close();
                        }
                    }
                }
            } catch (Exception e) {
                Toast.makeText(restoreHandler.conversationList, R.string.restore_unsuccess, Toast.LENGTH_LONG).show();
            }
        }

    }
}
