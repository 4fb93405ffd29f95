/*
 * A Runnable that shows a long toast with the owner's startBackupDB text, so it can be posted to a
 * handler.
 */
package com.ixvafen;

import android.widget.Toast;

import ect.emessager.esms.R;

class BackupToastRunnable implements Runnable{
    final ContactControl owner;
    BackupToastRunnable(ContactControl ctx) {owner=ctx;}

	public void run(){
		Toast.makeText(owner, owner.getString(R.string.startBackupDB),
				Toast.LENGTH_LONG).show();
	}
}
