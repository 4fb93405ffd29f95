/*
 * Runnable that puts a loaded photo onto a list item and logs its index and the isScrolling flag.
 * The photo is applied only if the item's name text still equals the contact's display name or
 * stripped number. This way a view now showing a different contact keeps its own avatar.
 */
package com.ixvafen;

import android.graphics.drawable.Drawable;

import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.disposal.Logger;

class ContactPhotoRefreshTask implements Runnable {
	final ContactControl activity;
	private final int index;
	private final ContactListItem item;
	private final Drawable photo;
	private final Contact contact;

	ContactPhotoRefreshTask(ContactControl parent, int index,
	        ContactListItem item, Drawable photo, Contact contact) {
		this.activity = parent;
		this.index = index;
		this.item = item;
		this.photo = photo;
		this.contact = contact;
	}

	public void run() {
		Logger.log("refresh index", "index = " + index + ",item = " + item
		        + ",photo = " + photo + ",mPauseLoadPhoto = " + ContactControl.isScrolling);

		if (item != null
		        && (item.getNameText().equals(contact.getDisplayName()) || item
		                .getNameText().equals(contact.getStrippedNumber()))) {
			item.setAvatar(photo);
		}
	}
}
