/*
 * Background task that clears the pending selection and resets AddressFilter selection state,
 * without touching the activity's list.
 */
package com.ixvafen;

import ect.emessager.esms.conversation.AddressFilter;

class ContactCleanupTask implements Runnable {
	final ContactConfirmListener parent;

	ContactCleanupTask(ContactConfirmListener listener) {
		this.parent = listener;
	}

	public void run() {
		ContactControl.clearPending();
		AddressFilter.resetSelectionState();
	}
}
