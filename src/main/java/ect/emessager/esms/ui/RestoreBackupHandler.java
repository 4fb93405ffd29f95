/*
 * Handler that, on any message, looks for an ect-msg backup in the app's backup folder on external
 * storage and, if the file exists, asks the user whether to use it. The positive button passes
 * both paths to RestoreBackupClickListener, which performs the copy. The negative button only
 * closes the dialog, and the message's content is never read.
 */
package ect.emessager.esms.ui;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.AppConfig;

import java.io.File;

class RestoreBackupHandler extends Handler {
    final ConversationList conversationList;
    RestoreBackupHandler(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void handleMessage(Message msg) {
        // 检测是否存在以前的备份
        String oldDB = "/data/data/"+conversationList.getPackageName()+"/databases/" + "ect-msg";
        // Both paths end in the same file name, so a restore replaces the live database with its
        // backup copy.
        String sdString = Environment.getExternalStorageDirectory() + "/" + AppConfig.BACKUP_FOLDER +"/"+ "ect-msg";
        File file=new File(sdString);
        if (file.exists()){// 如果文件存在
            // 采用并覆盖吗？
            AlertDialogBuilder builder = new AlertDialogBuilder(conversationList);
            builder.setTitle("恢复数据");
            builder.setMessage("系统探测到您以前有备份数据, 是否使用?");
            builder.setPositiveButton(conversationList.getResources().getString(R.string.ok),
                    new RestoreBackupClickListener(this, oldDB, sdString));
            builder.setNegativeButton(conversationList.getResources().getString(R.string.cancel), null);
            builder.create().show();
        }
        // The message goes on to Handler's default handling after the dialog check.
        super.handleMessage(msg);
    }
}
