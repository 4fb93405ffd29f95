/*
 * Background refresh used after a transfer that deleted nothing; it only reloads the secure
 * contacts cache.
 */
package com.ixvafen;

class RefreshConversationTask implements Runnable{

		final TransferSecureClickListener parent;
		
		RefreshConversationTask(TransferSecureClickListener parent) {
			this.parent = parent;
		}
		
		@Override
		public void run() {
			SecureContacts.loadContacts(parent.item.mContext);
		}

	}
