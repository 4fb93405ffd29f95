/*
 * Copies a contact's messages into the secure store after the transport dialog is confirmed. The
 * import count decides the outcome: above zero shows a success toast and deletes the number's call
 * logs and ordinary messages; otherwise only a failure toast appears. A background
 * TransportCleanupTask runs in both cases.
 */
package com.ixvafen;

import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.esms.R;

class TransportConfirmListener implements
		DialogInterface.OnClickListener {

	final TransportRecordsClickListener parent;

	TransportConfirmListener(TransportRecordsClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// A result of 0 or less shows the failure toast, and call logs and messages are then
		// kept.
		int result = SecureSmsStore.importMessagesForNumber(
				parent.item.mContext, parent.item.contactInfo
						.getPhoneNumber());
		if (result > 0) {
			Toast toast = new Toast(parent.item.mContext);
			toast.makeText(
					parent.item.mContext,
					parent.item
							.getResources()
							.getString(
									R.string.tranport_conversation_to_secure_success),
					Toast.LENGTH_LONG).show();
		} else {
			Toast toast = new Toast(parent.item.mContext);
			toast
					.makeText(
							parent.item.mContext,
							parent.item
									.getResources()
									.getString(
											R.string.tranport_conversation_to_secure_failed),
							Toast.LENGTH_LONG).show();

		}

		// The deletes follow the import, so originals are removed only after copies were reported.
		if (result > 0) {
			CallDatabase.deleteCallLogs(parent.item.mContext,
					parent.item.contactInfo.getPhoneNumber());
			SecureSmsStore.deleteMessagesForNumber(
					parent.item.mContext, parent.item.contactInfo
							.getPhoneNumber());
		}
		// This refresh runs even after a failed import.
		Thread refreshListThread = new Thread(new TransportCleanupTask(this));

		refreshListThread.start();

	}

}
