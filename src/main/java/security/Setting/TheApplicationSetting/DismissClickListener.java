/*
 * A dialog button listener that closes the dialog it belongs to. It only stores the
 * ECloudUploadActivity it is given.
 */
package security.Setting.TheApplicationSetting;

import android.content.DialogInterface;

/**
 * 取消监听类
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final ECloudUploadActivity activity;  
	
	DismissClickListener(ECloudUploadActivity host) {
		activity = host;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	dialog.dismiss();
    }
}
