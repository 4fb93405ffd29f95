/*
 * Handles a dialog button click by reading the number typed into contactView's numberEdit,
 * building an entry for the list type currently set in ContactView, appending it to the matching
 * static list and refreshing the view.
 */
package com.ixvafen;

import android.content.DialogInterface;

import ect.emessager.esms.conversation.AddressFilter;

import java.util.Map;

class AddNumberDialogListener implements DialogInterface.OnClickListener {
	final ContactView contactView;

	AddNumberDialogListener(ContactView view) {
		this.contactView = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		String number = this.contactView.numberEdit.getText().toString();

		// The type code 1, 2 or 4 goes to createEntry and picks privateList, blackList or
		// whiteList. Any other type adds nothing but still refreshes. A null entry is skipped.
		if (ContactView.listType == 1) {
			Map<String, Object> item = AddressFilter.createEntry(this.contactView, number,
					1);
			if (item != null) {
				ContactView.privateList.add(item);
			}

		} else if (ContactView.listType == 2) {
			Map<String, Object> item = AddressFilter.createEntry(this.contactView, number,
					2);
			if (item != null) {
				ContactView.blackList.add(item);
			}

		} else if (ContactView.listType == 4) {
			Map<String, Object> item = AddressFilter.createEntry(this.contactView, number,
					4);
			if (item != null) {
				ContactView.whiteList.add(item);
			}
		}

		this.contactView.refreshList();
	}
}
