/*
 * Stops an update by dropping the activity's SoftUpdater reference, setting IMManager back online
 * and hiding the cancel button and progress bar. The next check click then creates a new updater.
 */
package ect.emessager.esms.ui;

import android.view.View;

import ect.emessager.esms.ui.im.IMManager;

class StopUpdateClickListener implements View.OnClickListener {
	final PreferenceActivity_CheckUpdate update;

	StopUpdateClickListener(PreferenceActivity_CheckUpdate paramBackupDb) {
		this.update = paramBackupDb;
	}

	public void onClick(View paramView) {
		if (this.update.updateManager != null)
			this.update.updateManager = null;
		IMManager.getInstance().setOnline(true);
		this.update.cancelUpdateButton.setVisibility(View.GONE);
		this.update.progressBar.setVisibility(View.GONE);
	}
}
