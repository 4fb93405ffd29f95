/*
 * Refreshes the contact list view for the refresh type given at construction. Tab mode 12
 * requeries its cursor, and type 100 reloads all contacts into the current adapter. Other types
 * run under sharedLock and only outside message mode 1. There, type 13 only sets refreshPending,
 * and a type 10 refresh while on tab 10 reloads contactList in place. Any other case cancels
 * loadTimer and installs a new adapter from createAdapter.
 */
package com.ixvafen;

import android.widget.BaseAdapter;

import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.ui.ConversationList;

class ContactRefreshTask implements Runnable {
	final ContactControl activity;
	private final int type;

	ContactRefreshTask(ContactControl parent, int paramInt) {
		this.activity = parent;
		this.type = paramInt;
	}

	public void run() {		
		if (ContactControl.tabMode == 12) {
			try {
				ContactCursorAdapter cursorAdapter = (ContactCursorAdapter) activity.listView.getAdapter();
				cursorAdapter.getCursor().requery();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return;
		} else if(this.type == 100) {
			BaseAdapter adapter = (BaseAdapter) activity.listView.getAdapter();
			if (adapter != null) {
				ContactControl.contactList.clear();
				ContactControl.contactList.addAll(AddressFilter.getAllContacts());					
				adapter.notifyDataSetChanged();
			}
			return;
		}
		// Serialized on sharedLock. Nothing happens while the current box is 1.
		synchronized (ContactControl.sharedLock) {
			if (ConversationList.getMessageMode() != 1) {
				if (this.type == 13) {
					ContactControl.refreshPending = true;
					return;
				} else {

					BaseAdapter adapter = (BaseAdapter) activity.listView
							.getAdapter();

					// For a mode 10 refresh, the data reloads in place and the adapter is kept.
					// Otherwise a new adapter is built.
					if ((this.type == ContactControl.tabMode) && (ContactControl.tabMode == 10)
							&& (adapter != null)) {

						activity.loadTimer.cancel();
						ContactControl.contactList.clear();

						ContactControl.contactList.addAll(AddressFilter.getAllContacts());
						adapter.notifyDataSetChanged();
						return;
					}

					// loadTimer is cancelled before the adapter is replaced, as in the in-place
					// path.
					activity.loadTimer.cancel();
					activity.listView.setAdapter(ContactControl.createAdapter(activity));
				}
			}
		}
	}
}
