/*
 * A Runnable that starts an e-cloud restore with the captured account and password and hands the
 * activity's handler to startRestore.
 */
package security.Setting.TheApplicationSetting;

import android.content.Context;

import app.ecloud.backup.BackupManager;

class RestoreStartTask implements Runnable {
	final BackupKeyConfirmListener parent;
	private final String eid;
	private final String password;
	private final Context context;
	
	RestoreStartTask(BackupKeyConfirmListener owner, String in1, String in2, Context ctx) {
	    parent = owner;
		eid = in1;
		password = in2;
		context = ctx;
	}
	@Override
	public void run() {
		// If either value is null, the restore is skipped and nothing is reported.
		if(eid!=null && password!=null){
		    BackupManager backupManager = new BackupManager();
		    backupManager.startRestore(context, eid, password, parent.activity.handler);
		}
	}
	
}
