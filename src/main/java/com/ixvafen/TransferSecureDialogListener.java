/*
 * Moves a contact into the secure store after a dialog is confirmed. An already secure number only
 * gets a toast. Otherwise it adds the phone, imports the number's messages into the secure store,
 * and deletes the number's call logs and ordinary messages. It then starts a background task to
 * rebuild caches. item.pendingSelection decides whether the ordinary contact's phone rows are also
 * deleted.
 */
package com.ixvafen;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.disposal.Logger;

class TransferSecureDialogListener implements DialogInterface.OnClickListener {

	final ContactListItem item;
	private final ContactEntry contact;
	private final Context context;

	TransferSecureDialogListener(ContactListItem item, ContactEntry contact, Context context) {
		this.item = item;
		this.contact = contact;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The secure check, the add and the message steps use this phone-info number, while the
		// phone-row deletes below use contact.getPhoneNumber().
		String phoneNumber = contact.getPhoneInfo().getNumber();

		if (SecureContacts.checkSecureNumber(item.mContext,
				phoneNumber)) {
			Toast toast = new Toast(item.mContext);
			toast.makeText(
					item.mContext,
					item.getResources()
							.getString(
									ect.emessager.esms.R.string.secure_contact_already_exist),
					Toast.LENGTH_LONG).show();

		} else {
			if (SecureContacts.addContactPhone(item.mContext,
					phoneNumber) > 0) {
				if (item.pendingSelection) {
					int removeCount = SecureContacts.deletePhonesByNumber(
							item.mContext, contact.getPhoneNumber());

					// Rows are matched with PHONE_NUMBERS_EQUAL rather than by exact text. The
					// deleted count goes to SecureTransferTask, which notifies blacklist listeners
					// only when the count is above zero.
					int count = BlackListStore.getContactsDb(item.mContext)
							.delete(
									"phone",
									"PHONE_NUMBERS_EQUAL(phone_text,?)",
									new String[] { contact.getPhoneNumber() });
					
					// The import runs before both deletes, so messages are copied before the
					// originals are removed; the import result is not checked.
					SecureSmsStore.importMessagesForNumber(context, phoneNumber);
					CallDatabase.deleteCallLogs(context, phoneNumber);
					SecureSmsStore.deleteMessagesForNumber(context, phoneNumber);
					
					Logger.info("move to secure", "step : deleteSms");
					
					Toast toast = new Toast(item.mContext);
					toast
							.makeText(
									item.mContext,
									item
											.getResources()
											.getString(
													ect.emessager.esms.R.string.transfirm_contact_success),
									Toast.LENGTH_LONG).show();
					// In this branch the address filter is rebuilt on the calling thread, before
					// SecureTransferTask starts.
					AddressFilter.clear();
					AddressFilter.reload(item.mContext);
					
					Thread refreshListThread = new Thread(new SecureTransferTask(this, removeCount, contact,
							count));
					refreshListThread.start();
					
				} else {
					
					SecureSmsStore.importMessagesForNumber(context, phoneNumber);
					CallDatabase.deleteCallLogs(context, phoneNumber);
					SecureSmsStore.deleteMessagesForNumber(context, phoneNumber);
					
					Logger.info("move to secure", "step : deleteSms");
					
					Toast toast = new Toast(item.mContext);
					toast
							.makeText(
									item.mContext,
									item
											.getResources()
											.getString(
													ect.emessager.esms.R.string.transfirm_contact_success),
									Toast.LENGTH_LONG).show();

					Thread refreshListThread = new Thread(new SecureRefreshTask(this));
					refreshListThread.start();

				}
				
				// The flag is cleared only after a successful add.
				item.pendingSelection = false;
			}

		}

	}

	
}
