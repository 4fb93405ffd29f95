/*
 * Shows the finishBackupDB message as a toast on the ContactControl activity. The literal 1 equals
 * Toast.LENGTH_LONG.
 */
package com.ixvafen;

import android.widget.Toast;

import ect.emessager.esms.R;

class BackupFinishedToast implements Runnable {
    final ContactControl control;

    BackupFinishedToast(final ContactControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        Toast.makeText(control, control.getString(R.string.finishBackupDB),
                1).show();
    }
}
