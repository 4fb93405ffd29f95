/*
 * Handles the confirm button of the e-cloud account dialog by checking the typed account and
 * password and then starting a backup or a restore through the activity's handler. For a backup,
 * the input must equal the activity's userAccount and eidValue. On a match, the dialog closes, the
 * backup progress dialog is sized to the selected items and shown, and a BackupStartTask is
 * posted. For a restore, the input is not compared with stored values. The reconvert dialog is
 * shown and a RestoreStartTask is posted. An empty field or a mismatch only shows a toast.
 */
package security.Setting.TheApplicationSetting;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import app.ecloud.backup.ContactSyncManager;
import ect.emessager.esms.R;

/**
 * 备份输入确认监听类
 */
class BackupKeyConfirmListener implements DialogInterface.OnClickListener {
	final ECloudUploadActivity activity;
	private final EditText eidInput;
	private final EditText passwordInput;
	private final Context context;
	
	BackupKeyConfirmListener(ECloudUploadActivity host, EditText eidIn, EditText pwdIn, Context con) {
		activity = host;
		eidInput = eidIn;
		passwordInput = pwdIn;
		context = con;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int whichButton) { 
    	//获取输入验证
    	String eid = eidInput.getText().toString();
    	String password = passwordInput.getText().toString();
    	if((eid==null ||eid.equals(""))) {
    	    Toast backupKeyToast = new Toast(context);
    	    backupKeyToast.makeText(context, 
    		    activity.getResources().getString(R.string.input_eid_key), Toast.LENGTH_LONG).show();	
    	}
    	else if(password == null ||password.equals("")) {
    	    Toast backupKeyToast = new Toast(context);
    	    backupKeyToast.makeText(context, 
    		    activity.getResources().getString(R.string.input_app_decrypt_key), Toast.LENGTH_LONG).show();	
        }
    	// Both fields must be non-empty to go on. An empty field has already shown its toast
    	// above, so nothing else happens on that click.
    	if(!eid.equals("") && !password.equals(""))
    	{
    	    // If operationType is neither the backup type nor the reconvert type, the click does
    	    // nothing further.
    	    if(activity.operationType.equals(ECloudBackUp.backupType))
    	    {
        		// The account is checked before the password, so a wrong account reports only the
        		// account error even when the password is also wrong.
        		if(!eid.equals(activity.userAccount)) {
        			Toast backupKeyToast = new Toast(context);
	    			backupKeyToast.makeText(context, 
	    					activity.getResources().getString(R.string.input_eid_key_error), Toast.LENGTH_LONG).show();	
	    		}
	    		else if(!password.equals(activity.eidValue)) {
	    			Toast backupKeyToast = new Toast(context);
	    			backupKeyToast.makeText(context, 
	    					activity.getResources().getString(R.string.entry_private_password_wrong), Toast.LENGTH_LONG).show();	
	    		}
	    		else if(eid.equals(activity.userAccount) && password.equals(activity.eidValue)) {
	    			dialog.dismiss();
	    			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
	    			if(activity.backupDialog != null){
	    				//列表的选择状态
	    				boolean contacthisselect = ECloudUploadActivity.checkedStates.get(ECloudUploadActivity.contactSysKey);
	    				boolean smshisselect = ECloudUploadActivity.checkedStates.get(ECloudUploadActivity.smsSysKey);
	    				boolean emsshisselect = ECloudUploadActivity.checkedStates.get(ECloudUploadActivity.secureSettingKey);
	    				
	    				//动态获得当前备份数据总和
	    				ContactSyncManager contactSync = new ContactSyncManager();
	    				// The total becomes the progress maximum that UploadHandler's step
	    				// messages count toward. For example, with a total of 30, thirty one-step
	    				// updates fill the bar.
	    				int totalNums = contactSync.countBackupItems(context,contacthisselect,smshisselect,emsshisselect);
	    				
	    	        	activity.backupDialog.setMax(totalNums);
	    	        	activity.backupDialog.setProgress(0);
	    	        	activity.backupDialog.show();
	    	        }
	    			// The task is queued on activity.handler instead of running inside this click
	    			// callback, so the dialog is already dismissed when it starts.
	    			activity.handler.post(new BackupStartTask(this, eid, password, context));
	    			
	    			if(activity.operationType.equals(ECloudBackUp.backupType)) {
	    				
	    			}
	    			else if(activity.operationType.equals(ECloudBackUp.reconvertType)) {
	    				
	    			}
	    		}
    	    }
    	    
    	    else if (activity.operationType.equals(ECloudBackUp.reconvertType))
    	    {
    	    	// Unlike the backup branch, this branch does not compare the input with stored
    	    	// account values and does not set a progress maximum.
    	    	if(activity.reconvertDialog != null){
        			activity.reconvertDialog.show();
        		}
    	    	
    	    	activity.handler.post(new RestoreStartTask(this, eid, password, context));
    	    }
    	}
    }
}
