/*
 * Handler that returns the check-update screen to its idle state when any message arrives. It
 * re-enables both texts, restores the label, resets the progress to 0 and hides it, hides the
 * cancel button and clears the SoftUpdater callback. It never reads the message's what or obj.
 */
package ect.emessager.esms.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.SoftUpdater;

class CheckUpdateHandler extends Handler {
	final PreferenceActivity_CheckUpdate update;

	CheckUpdateHandler(PreferenceActivity_CheckUpdate paramBackupDb) {
		this.update = paramBackupDb;
	}

	public void handleMessage(Message paramMessage) {
		this.update.checkUpdateText.setEnabled(true);
		this.update.viewMoreText.setEnabled(true);
		this.update.viewMoreText.setVisibility(View.VISIBLE);
		this.update.checkUpdateText.setText(this.update.getString(R.string.pref_key_check_update));
		this.update.progressBar.setVisibility(View.GONE);
		this.update.progressBar.setProgress(0);
		this.update.cancelUpdateButton.setVisibility(View.GONE);
		SoftUpdater.setCallback(null);
		super.handleMessage(paramMessage);
	}
}
