/*
 * Runs off the calling thread after a transport. It reloads the conversation cache, restarts its
 * background load and refreshes secure threads, reaching the context through parent.parent.item.
 */
package com.ixvafen;

import ect.emessager.esms.conversation.Conversation;

class TransportCleanupTask implements Runnable {
	
		final TransportConfirmListener parent;
		
		TransportCleanupTask(TransportConfirmListener parent) {
			this.parent = parent;
		}

		@Override
		public void run() {
			Conversation.reloadCache();
			Conversation.startBackgroundLoad(parent.parent.item.mContext);
			SecureSmsStore.refreshThreads(parent.parent.item.mContext);
		}
	}
