/*
 * Turns backup and restore messages posted to the activity's handler into progress-dialog updates
 * and result toasts. Codes 1 and 2 close the backup and reconvert dialogs. Codes 3 to 6 show
 * success or failure toasts. Codes 7 and 8 move a bar forward one step, and codes 9 and 10 move it
 * ten steps. Any other code falls through the switch untouched.
 */
package security.Setting.TheApplicationSetting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import ect.emessager.esms.R;

class UploadHandler extends Handler {
	final ECloudUploadActivity activity;
	
	UploadHandler(ECloudUploadActivity host) {
		activity = host;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        //更新备份完成进度条
        case 1:
            {	
            	// Every dialog access is guarded by a null check, so a message that arrives when
            	// the dialog was never created has no effect.
            	if(activity.backupDialog != null){
            		activity.backupDialog.dismiss();
            		activity.backupDialog.cancel();
            	}
            }
            break;
            
            //更新转换完成进度条
        case 2:
            {	
            	if(activity.reconvertDialog != null){
            		// Progress is set to 100 before closing. The restore path never sets a
            		// maximum, so this fills the bar only if it keeps a maximum of 100.
            		activity.reconvertDialog.setProgress(100);
            		activity.reconvertDialog.dismiss();
            		activity.reconvertDialog.cancel();
            	}
            }
            break;
            
            //备份完成提示框
        case 3:
            {
            	// Codes 3 to 6 only show a toast and leave the dialogs as they are. A finish code
            	// such as 1 or 2 is what closes them.
            	Toast backupToast = new Toast(activity.context);
        		backupToast.makeText(activity.context, 
        				activity.getResources().getString(R.string.data_backup_to_cloud_toast_success), Toast.LENGTH_LONG).show();
            }
            break;
            
            //备份失败提示框
        case 4:
        	{
        		Toast reconvertToast = new Toast(activity.context);
        		reconvertToast.makeText(activity.context, activity.getResources().getString(R.string.data_backup_to_cloud_toast_failure), Toast.LENGTH_LONG).show();
            }
            break;
            
            //转换完成提示框
        case 5:
            {
            	Toast reconvertToast = new Toast(activity.context);
        		reconvertToast.makeText(activity.context, activity.getResources().getString(R.string.data_reconvert_to_phone_toast_success), Toast.LENGTH_LONG).show();
            }
            break;
            
            //转换失败提示框
        case 6:
        	{
        		Toast reconvertToast = new Toast(activity.context);
        		reconvertToast.makeText(activity.context, activity.getResources().getString(R.string.data_reconvert_to_phone_toast_failure), Toast.LENGTH_LONG).show();	
            }
            break;
            
            //更新备份进度条
        case 7:
            {	
            	if(activity.backupDialog != null){
            		// Backup steps count against the maximum set from countBackupItems. For
            		// example, with a maximum of 40, forty code-7 messages or four code-9 messages
            		// fill the bar.
            		activity.backupDialog.incrementProgressBy(1);
            	}
            }
            break;
            
            //更新转换进度条
        case 8:
            {	
            	// The reconvert bar gets no maximum from BackupKeyConfirmListener, so each step is
            	// measured against whatever maximum that dialog already has.
            	if(activity.reconvertDialog != null){
            		activity.reconvertDialog.incrementProgressBy(1);
            	}	
            }
            break;
            
            //更新备份进度条
        case 9:
            {	
            	if(activity.backupDialog != null){
            		activity.backupDialog.incrementProgressBy(10);
            	}
            }
            break;
            
            //更新转换进度条
        case 10:
            {	
            	if(activity.reconvertDialog != null){
            		activity.reconvertDialog.incrementProgressBy(10);
            	}
            }
            break;
        }
        
        // The superclass call runs after every message, including codes the switch ignores.
        super.handleMessage(msg);
     }
}
