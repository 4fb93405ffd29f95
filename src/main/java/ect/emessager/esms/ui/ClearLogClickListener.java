/*
 * Confirm handler for clearing a log table: MessageLogHelper.deleteLog removes the logs of the
 * table named at construction, and loadLogs(0) then rebuilds the manager's list so the deleted
 * rows disappear.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

import ect.emessager.esms.server.MessageLogHelper;

class ClearLogClickListener implements DialogInterface.OnClickListener {
	final MessageLogManager manager;
	String tableName;

	public ClearLogClickListener(MessageLogManager messageLogManager, String s) {
		manager = messageLogManager;
		tableName = null;
		tableName = s;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		MessageLogHelper messageLogHelper = new MessageLogHelper();
		messageLogHelper.deleteLog(manager, tableName);
		manager.loadLogs(0);
	}
}
