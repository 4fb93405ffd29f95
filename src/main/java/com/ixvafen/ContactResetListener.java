/*
 * Reset button handler: it sets RESULT_OK, clears the pending selection and AddressFilter
 * selection state, and leaves delete mode. It then rebuilds contactList from the source matching
 * tabMode and refreshes the adapter. Everything runs while holding contactList's monitor.
 */
package com.ixvafen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;

import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.AddressFilter;

class ContactResetListener implements OnClickListener {
	final ContactControl activity;

	ContactResetListener(ContactControl parent) {
		this.activity = parent;
	}

	public void onClick(View v) {
		// The lock is on the list object that is current now. A search that assigns a new list
		// afterwards locks a different object.
		synchronized (ContactControl.contactList) {
			Intent resultIntent = new Intent();
			activity.setResult(Activity.RESULT_OK, resultIntent);
			// viewContact keeps the screen open. Otherwise the activity finishes, yet the list
			// below is still rebuilt.
			if (ContactControl.viewContact) {
				activity.hideSearch();
				ContactControl.clearPending();
				AddressFilter.resetSelectionState();
			} else {
				ContactControl.clearPending();
				AddressFilter.resetSelectionState();
				activity.finish();
			}
			if (activity.deleteMode) {
				activity.deleteMode = false;
				activity.btnOk.setText(activity.getResources().getString(
						R.string.yes_send));
			}
			// Tabs 10, 11, 13, 14 and 110 reload from their own sources. Any other tab leaves
			// contactList empty at this point.
			ContactControl.contactList.clear();
			if (ContactControl.tabMode == 10) {
				ContactControl.contactList.addAll(AddressFilter.getAllContacts());
			} else if (ContactControl.tabMode == 11) {
				ContactControl.contactList.addAll(AddressFilter.getRecentUserContacts());
			} else if (ContactControl.tabMode == 13) {
				ContactControl.contactList.addAll(AddressFilter.getRecentContacts());
			} else if (ContactControl.tabMode == 14) {
				ContactControl.contactList.addAll(AddressFilter.getEmailContacts());
			} else if (ContactControl.tabMode == 110) {
				ContactControl.contactList.addAll(SecureContacts.getSecureContacts());
			}

			// Tab 12 is cursor-backed, so it requeries instead of using contactList.
			if (ContactControl.tabMode == 12) {
				ContactCursorAdapter cursorAdapter = (ContactCursorAdapter) activity.listView
						.getAdapter();
				if (cursorAdapter != null) {
					cursorAdapter.getCursor().requery();
				}
			} else if(ContactControl.tabMode == 16){
				// Tab 16 refills contactList from BlackListStore only when an adapter exists; with
				// none, the list stays empty.
				BaseAdapter adapter = (BaseAdapter) activity.listView.getAdapter();
				if (adapter != null) {
					ContactControl.contactList.clear();
					ContactControl.contactList.addAll(BlackListStore.getCachedContacts());
					adapter.notifyDataSetChanged();
				}
			} else {
				ContactSimpleAdapter adapter = (ContactSimpleAdapter) activity.listView
						.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}


		}
	}
}
