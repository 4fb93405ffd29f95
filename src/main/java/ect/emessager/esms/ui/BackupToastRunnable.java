/*
 * Runnable that, when run, shows a toast with the startBackupDB string over the backup preference
 * activity.
 */
package ect.emessager.esms.ui;

import android.widget.Toast;

import ect.emessager.esms.R;

class BackupToastRunnable implements Runnable {
    final PreferenceActivity_Backup_DB backup;

    BackupToastRunnable(PreferenceActivity_Backup_DB backup) {
        this.backup = backup;
    }

    @Override
    public void run() {
        // The duration 0 is Toast.LENGTH_SHORT. Toasts must be shown from a thread with a looper,
        // normally the UI thread.
        Toast.makeText(backup, backup.getString(R.string.startBackupDB), 0).show();
    }
}
