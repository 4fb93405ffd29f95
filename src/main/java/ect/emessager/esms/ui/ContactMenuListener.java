/*
 * Builds the context menu for a recipient, with the contact's display name as header. It adds one
 * item: view contact (id 12) when the contact has a person id, otherwise add to contacts (id 13)
 * if canAddToContacts allows it.
 */
package ect.emessager.esms.ui;

import android.view.ContextMenu;
import android.view.View;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Contact;

class ContactMenuListener implements View.OnCreateContextMenuListener {
	final ComposeMessageActivity activity;

	ContactMenuListener(ComposeMessageActivity activity) {
	    this.activity = activity;
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Without menu info there is no contact, so the menu is left empty.
		if (menuInfo != null) {
	         Contact contact = ((RecipientContextMenuInfo) menuInfo).contact;
	         // One listener, bound to this contact, serves whichever item is added.
	         ContactMenuClickListener l = new ContactMenuClickListener(activity, contact);

	         menu.setHeaderTitle(contact.getDisplayName());

	         if (contact.hasPersonId()) {
	        	 menu.add(0, 12, 0, R.string.menu_view_contact)
	        	 		.setOnMenuItemClickListener(l);
	         } else if(activity.canAddToContacts(contact)) {
	                 menu.add(0, 13, 0, R.string.menu_add_to_contacts)
	                     .setOnMenuItemClickListener(l);
	         }
		}
	}
}
