/*
 * Dialog button handler that runs ConversationList.backupDatabase for the backup settings
 * activity. It ignores which button was pressed.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class BackupConversationClickListener implements DialogInterface.OnClickListener {
	final PreferenceActivity_Backup_DB backupDb;

	BackupConversationClickListener(PreferenceActivity_Backup_DB paramActivity) {
		this.backupDb = paramActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		ConversationList.backupDatabase(this.backupDb);
	}
}
