/*
 * Shows an indeterminate progress dialog and calls BackupManager.backupAll on the click thread,
 * then pauses for 100 ms. A success toast appears only when the returned code is 6. The static
 * restoreInProgress flag becomes true whatever the result, and the progress dialog is not
 * dismissed here.
 */
package security.Setting.Activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import security.Setting.backup.BackupManager;

class RestoreStartListener implements View.OnClickListener {
	final RestoreDataActivity	owner;

	RestoreStartListener(final RestoreDataActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.progressDialog = new ProgressDialog(owner);
		owner.progressDialog.setMessage(owner.getString(R.string.retoring_data_pref));
		owner.progressDialog.setIndeterminate(true);
		owner.progressDialog.show();
		int ret = BackupManager.getInstance().backupAll(owner.context);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (6 == ret) {
			Toast.makeText(owner.context, owner.getString(R.string.restore_success), 2000).show();
		}
		RestoreDataActivity.restoreInProgress = true;
	}
}
