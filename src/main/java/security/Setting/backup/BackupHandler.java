/*
 * Runs on the handler's thread when a notifying backup posts its completion message, and either
 * tells the registered listener or shuts the app down.
 */
package security.Setting.backup;

import android.os.Handler;
import android.os.Message;

import ect.emessager.esms.MmsApp;

class BackupHandler extends Handler {
	final BackupManager owner;
	BackupHandler(BackupManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
	
		if(BackupManager.listener != null)
			BackupManager.listener.onDone();
		else{
			// With no listener set, every activity is finished and the process exits with status
			// 0, so the call to super is never reached on this path.
			MmsApp.getInstance().finishAllActivities();
			System.exit(0);
		}
	
		super.handleMessage(msg);
	
	}
}
