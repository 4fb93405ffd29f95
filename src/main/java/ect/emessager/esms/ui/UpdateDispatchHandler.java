/*
 * Handler whose dispatchMessage sets the updater silent for message 1, removes queued messages
 * with the same what, and then dispatches as usual.
 */
package ect.emessager.esms.ui;

import android.os.Handler;
import android.os.Message;

class UpdateDispatchHandler extends Handler {
	final PreferenceActivity_CheckUpdate update;

	UpdateDispatchHandler(PreferenceActivity_CheckUpdate paramBackupDb) {
		this.update = paramBackupDb;
	}

	public void dispatchMessage(Message paramMessage) {
		switch (paramMessage.what) {
			case 1:
				// updateManager must be set whenever a message 1 arrives, because it is
				// dereferenced here.
				this.update.updateManager.setSilent(true);
				break;
			default:
				break;
		}
		// This collapses a burst: if three more messages 1 are queued, they are removed and only
		// this one is handled.
		removeMessages(paramMessage.what);
		super.dispatchMessage(paramMessage);
	}
}
