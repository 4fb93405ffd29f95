/*
 * Background follow-up for TransferSecureDialogListener after ordinary rows were deleted. The
 * address filter and the blacklist listeners are updated only when their counts show that rows
 * went away. It then reloads the conversation cache, secure threads and secure contacts.
 */
package com.ixvafen;

import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.conversation.Conversation;

class SecureTransferTask implements Runnable {

		final TransferSecureDialogListener parent;
		private final int removeCount;
		private final ContactEntry contact;
		private final int count;
		
		SecureTransferTask(TransferSecureDialogListener parent, int removeCount, ContactEntry contact, int count) {
			this.parent = parent;
			this.removeCount = removeCount;
			this.contact = contact;
			this.count = count;
		}

		@Override
		public void run() {
					
			// A removeCount of zero skips removing this user from the address filter.
			if (removeCount > 0) {
				AddressFilter.removeUser(parent.item.mContext,
						contact.getUserId());
			}
			if (count > 0) {
				BlackListStore.notifyListener();
			}
			
			Conversation.reloadCache();
			Conversation.startBackgroundLoad(parent.item.mContext);
			SecureSmsStore.refreshThreads(parent.item.mContext);
			SecureContacts.loadContacts(parent.item.mContext);

		}

	}
