/*
 * Handler that shows the obj of message 66 as the check-update status text. Other codes only go to
 * the default handling.
 */
package ect.emessager.esms.ui;

import android.os.Handler;
import android.os.Message;

class UpdateTextHandler extends Handler {
	final PreferenceActivity_CheckUpdate update;

	UpdateTextHandler(PreferenceActivity_CheckUpdate paramBackupDb) {
		this.update = paramBackupDb;
	}

	public void handleMessage(Message paramMessage) {
		// obj is cast before what is checked, so every message sent here must carry a String or
		// null.
		String str = (String) paramMessage.obj;
		if (paramMessage.what == 66) {
			this.update.checkUpdateText.setText(str);
		}
		super.handleMessage(paramMessage);
	}
}
