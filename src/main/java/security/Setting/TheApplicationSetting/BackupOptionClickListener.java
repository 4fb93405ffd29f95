/*
 * Runs a database backup through the BackupManager singleton when this dialog option is chosen,
 * and passes the result code to owner.showResultToast.
 */
package security.Setting.TheApplicationSetting;

import android.content.DialogInterface;
import security.Setting.backup.BackupManager;

class BackupOptionClickListener implements DialogInterface.OnClickListener{
    
	final InformationBackUp owner;
	
	BackupOptionClickListener(InformationBackUp host) {
		owner = host;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        
        int backupResult = BackupManager.getInstance().startDbBackup(owner.context);
        // A result of 0 is replaced by code 2, so showResultToast never gets 0 from this path.
        if (backupResult == 0) {
            //返回0时使用默认结果码
        	backupResult = 2;
        }
        owner.showResultToast(backupResult);
    }
    
}
