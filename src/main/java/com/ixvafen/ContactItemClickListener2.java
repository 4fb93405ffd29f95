/*
 * Tracks multiple-choice selection in ContactView's list while listType is 0 and the list is not
 * empty. Checking a row whose contact has more than one phone starts PhoneNumberList for that
 * contact id in mode 2. Checking a row with one phone stores its phone_text in contactNumbers and
 * adds the row index to checkedGroupIds. Unchecking removes both.
 */
package com.ixvafen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

class ContactItemClickListener2 implements AdapterView.OnItemClickListener {
	final ContactView contactView;

	ContactItemClickListener2(ContactView view) {
		this.contactView = view;
	}

	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if ((ContactView.currentList.size() != 0)
				&& (ContactView.listType == 0)) {
			// The row index is kept in the static pendingType, which is the key in contactNumbers
			// and checkedGroupIds, and stays set while PhoneNumberList runs.
			ContactView.pendingType = index;
			// In multiple-choice mode the ListView toggles the row before calling onItemClick, so
			// true means this click just checked it.
			if (this.contactView.contactListView.isItemChecked(index)) {
				Map selectedItem = (Map) ContactView.currentList
						.get(index);
				int phoneCount = ((Integer) selectedItem
						.get("contact_phonecount")).intValue();
				if (phoneCount > 1) {
					Intent intent = new Intent();
					intent.setClass(this.contactView, PhoneNumberList.class);
					PhoneNumberList
							.setContactId((String) selectedItem.get("userid"));
					PhoneNumberList
							.setMode(2);
					this.contactView.startActivityForResult(intent, 110);
				} else {
					ArrayList<String> phoneNumberList = new ArrayList<String>();
					String phoneNumber = (String) ((Map) ContactView.currentList
							.get(index)).get("phone_text");
					phoneNumberList.add(phoneNumber);
					ContactView.contactNumbers.put(
							ContactView.pendingType,
							phoneNumberList);
					ContactView.checkedGroupIds
							.add(Integer.valueOf(ContactView.pendingType));
				}

			} else {
				ContactView.contactNumbers
						.remove(Integer
								.valueOf(ContactView.pendingType));
				ContactView.checkedGroupIds
						.remove(Integer
								.valueOf(ContactView.pendingType));
			}
		}
	}
}
