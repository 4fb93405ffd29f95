/*
 * Background refresh after a transfer that kept the ordinary contact. It reloads secure contacts,
 * the conversation cache and its background load, then the secure threads.
 */
package com.ixvafen;

import ect.emessager.esms.conversation.Conversation;

class SecureRefreshTask implements Runnable{

		final TransferSecureDialogListener parent;
		
		SecureRefreshTask(TransferSecureDialogListener parent) {
			this.parent = parent;
		}
		
		@Override
		public void run() {
			SecureContacts.loadContacts(parent.item.mContext);
			Conversation.reloadCache();
			Conversation.startBackgroundLoad(parent.item.mContext);
			SecureSmsStore.refreshThreads(parent.item.mContext);
			
		}

	}
