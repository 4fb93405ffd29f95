/*
 * Confirm button for moving a call-list number into the secure store: phone entries for the number
 * are deleted and, on success, a toast is shown and SecureTransportTask starts on a new thread.
 */
package com.ixvafen;

import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.esms.R;

class SecureTransportConfirmListener implements DialogInterface.OnClickListener {
	final CallListItem owner;

	SecureTransportConfirmListener(CallListItem calllistitem) {
		owner = calllistitem;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		long result = SecureContacts.deletePhonesByNumber(owner.mContext, this.owner.record.getNumber());
		// The success toast and the background task run only when deletePhonesByNumber reports more
		// than 0.
		if (result > 0L) {
			new Toast(owner.mContext);
			Toast.makeText(
					owner.mContext,
					owner.getResources().getString(R.string.tranport_contact_to_secure_success),
					Toast.LENGTH_LONG).show();

			new Thread(new SecureTransportTask(this)).start();
		}
		// The call transfer and the message import and delete run whatever the phone delete
		// returned, including 0.
		CallDatabase.transferCalls(owner.mContext, owner.record.getNumber());
		SecureSmsStore.importMessagesForNumber(owner.mContext, owner.record.getNumber());
		SecureSmsStore.deleteMessagesForNumber(owner.mContext, owner.record.getNumber());
	}
}
