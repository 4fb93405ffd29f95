/*
 * Starts an update check. It creates the activity's SoftUpdater if needed, takes IMManager
 * offline, and posts message 1 carrying AppPrefs.getMmumValue to the updater's noticeHandler.
 * StopUpdateClickListener later drops the updater and sets IMManager back online.
 */
package ect.emessager.esms.ui;

import android.os.Message;
import android.view.View;

import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.esms.ui.im.SoftUpdater;

class CheckUpdateClickListener implements View.OnClickListener {
	final PreferenceActivity_CheckUpdate update;

	CheckUpdateClickListener(PreferenceActivity_CheckUpdate paramBackupDb) {
		this.update = paramBackupDb;
	}

	public void onClick(View paramView) {
		// The updater is reused across clicks and is created only when absent, for example on the
		// first press or after the stop button cleared it.
		if (this.update.updateManager == null)
			this.update.updateManager = new SoftUpdater(this.update.context);
		if (IMManager.getInstance().isOnline())
			IMManager.getInstance().setOnline(false);
		Message localMessage = this.update.updateManager.noticeHandler.obtainMessage();
		localMessage.obj = AppPrefs.getMmumValue(this.update.context);
		localMessage.what = 1;
		this.update.updateManager.noticeHandler.sendMessage(localMessage);
	}
}
