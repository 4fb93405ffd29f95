/*
 * Confirming a restore stores needRestoreDataFromSD as true, dismisses the dialog and asks MmsApp
 * to finish all activities.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ect.emessager.esms.MmsApp;

class RestoreDataClickListener implements DialogInterface.OnClickListener {
	final PreferenceActivity_Backup_DB backupDb;

	RestoreDataClickListener(PreferenceActivity_Backup_DB paramActivity) {
		this.backupDb = paramActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(this.backupDb).edit();
		localEditor.putBoolean("needRestoreDataFromSD", true);
		// commit is synchronous, so the flag is saved before the activities are closed.
		localEditor.commit();
		paramDialogInterface.dismiss();
		MmsApp.getInstance().finishAllActivities();
	}
}
