/*
 * Background follow-up for TransferSecureClickListener. It removes the user from the address
 * filter if phone rows were deleted, and notifies blacklist listeners if phone-table rows were
 * deleted. It then reloads secure contacts; conversations are not reloaded here.
 */
package com.ixvafen;

import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.conversation.AddressFilter;

class TransferSecureTask implements Runnable {

		final TransferSecureClickListener parent;
		private final int removeCount;
		private final ContactEntry contact;
		private final int count;
		
		TransferSecureTask(TransferSecureClickListener parent, int removeCount, ContactEntry contact, int count) {
			this.parent = parent;
			this.removeCount = removeCount;
			this.contact = contact;
			this.count = count;
		}

		@Override
		public void run() {
			if (removeCount > 0) {
				AddressFilter.removeUser(parent.item.mContext,
						contact.getUserId());
			}
			if (count > 0) {
				BlackListStore.notifyListener();
			}
			SecureContacts.loadContacts(parent.item.mContext);

		}

	}
