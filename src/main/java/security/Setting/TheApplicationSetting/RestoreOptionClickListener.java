/*
 * Calls backupAll on the BackupManager singleton when this option is picked, and forwards the
 * resulting code to owner.showResultToast.
 */
package security.Setting.TheApplicationSetting;

import android.content.DialogInterface;
import security.Setting.backup.BackupManager;

class RestoreOptionClickListener implements DialogInterface.OnClickListener{
    
	final InformationBackUp owner;
	
	RestoreOptionClickListener(InformationBackUp host) {
		owner = host;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
         int restoreResult = BackupManager.getInstance().backupAll(owner.context);
         // A 0 result becomes code 6 before the toast is chosen, so 0 never reaches
         // showResultToast from here.
         if (restoreResult == 0) {
             //返回0时使用默认结果码
        	 restoreResult = 6;
         }
         owner.showResultToast(restoreResult);
    }
    
}
