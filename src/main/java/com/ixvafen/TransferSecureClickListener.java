/*
 * Moves a contact's number into the secure store once a dialog is confirmed, without touching
 * messages or call logs. An already secure number only gets a toast. After a successful add it
 * shows a success toast and starts a background refresh. When item.pendingSelection is set it
 * first deletes the contact's phone rows and runs TransferSecureTask on a TransferThread;
 * otherwise it runs RefreshConversationTask on a RefreshThread.
 */
package com.ixvafen;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixvafen.BlackList.BlackListStore;

class TransferSecureClickListener implements
		DialogInterface.OnClickListener {

	final ContactListItem item;
	private final ContactEntry contact;

	TransferSecureClickListener(ContactListItem item, ContactEntry contact) {
		this.item = item;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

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
					// removeCount and count record how many rows were deleted, so
					// TransferSecureTask can skip the address-filter and blacklist updates when
					// nothing went away.
					int removeCount = SecureContacts.deletePhonesByNumber(
							item.mContext, contact.getPhoneNumber());

					int count = BlackListStore.getContactsDb(item.mContext)
							.delete(
									"phone",
									"PHONE_NUMBERS_EQUAL(phone_text,?)",
									new String[] { contact.getPhoneNumber() });

					Toast toast = new Toast(item.mContext);
					toast
							.makeText(
									item.mContext,
									item
											.getResources()
											.getString(
													ect.emessager.esms.R.string.transfirm_contact_success),
									Toast.LENGTH_LONG).show();
					Thread refreshListThread = new TransferThread(this, new TransferSecureTask(
							TransferSecureClickListener.this, removeCount, contact,
							count));
					refreshListThread.start();
				} else {
					Toast toast = new Toast(item.mContext);
					toast
							.makeText(
									item.mContext,
									item
											.getResources()
											.getString(
													ect.emessager.esms.R.string.transfirm_contact_success),
									Toast.LENGTH_LONG).show();

					Thread refreshListThread = new RefreshThread(this, new RefreshConversationTask(TransferSecureClickListener.this));
					refreshListThread.start();

				}
				
				// The flag is reset only after a successful add, so a failed add leaves it as it
				// was.
				item.pendingSelection = false;
			}

		}

	}

}
