/*
 * Opens ContactEditActivity for a secure contact, using a custom edit action and a content URI
 * whose path ends with the contact's user id. For example, user id 42 gives a path ending in
 * /contacts/42.
 */
package com.ixvafen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvafen.contact.ContactEditActivity;

class EditContactClickListener implements View.OnClickListener{
	
	final ContactListItem item;
	
	EditContactClickListener(ContactListItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		intent = new Intent(item.mContext,
				ContactEditActivity.class);
		intent
				.setAction("ect.intent.action.EDIT_SECURE");

		intent
				.setData(Uri
						.parse("content://ect.secure.contacts/contacts/"
								+ item.contactInfo.getUserId()));
		item.mContext.startActivity(intent);
		
	}

}
