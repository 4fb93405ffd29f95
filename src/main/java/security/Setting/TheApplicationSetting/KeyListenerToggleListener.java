/*
 * Swaps the dialog's edit field between two key listeners on each click, using
 * activity.progressStyle as the shared flag: 2 means the decrypt listener is active and 1 means
 * the password listener is active.
 */
package security.Setting.TheApplicationSetting;

import android.view.View;
import security.Setting.util.DecryptDialogHelper;

/**
 * 切换输入框按键监听的监听类
 */
class KeyListenerToggleListener implements View.OnClickListener {
	final ECloudUploadActivity activity;  
	private final DecryptDialogHelper settingEditor;
	
	KeyListenerToggleListener(ECloudUploadActivity host, DecryptDialogHelper settingDialog) {
		activity = host;
		settingEditor = settingDialog;
	}

	@Override
	public void onClick(View v) {
		// Any value other than 2, including whatever the activity starts with, switches to
		// decryptKeyListener and sets the flag to 2.
		if(activity.progressStyle == 2) {
    		settingEditor.getEditText().setKeyListener(activity.passwordKeyListener);
    		activity.progressStyle=1;
    	}
    	else {
    		activity.progressStyle=2;
    		settingEditor.getEditText().setKeyListener(activity.decryptKeyListener);
    	}
	}
}
