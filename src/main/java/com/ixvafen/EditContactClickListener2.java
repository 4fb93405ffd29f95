/*
 * Opens the contact editor for a list row, choosing the intent by contact type and user id; a
 * negative user id opens nothing.
 */
package com.ixvafen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvafen.contact.ContactEditActivity;

/**
 * 编辑联系人点击监听器
 */
class EditContactClickListener2 implements View.OnClickListener {
	final ContactListItem owner;

	EditContactClickListener2(ContactListItem contactlistitem) {
		this.owner = contactlistitem;
	}

	@Override
	public void onClick(View view) {
		if (owner.contactInfo.getUserId() >= 0L) {
			// Type 12 uses the EDIT_VIP action with a URI on the VIP contacts provider ending in
			// the user id.
			if (owner.contactInfo.getContactType() == 12) {
				Intent editEntryIntent = new Intent(owner.mContext, ContactEditActivity.class);
				editEntryIntent.setAction("ect.intent.action.EDIT_VIP");
				editEntryIntent.setData(Uri.parse(new StringBuilder("content://ect.vip.contacts/").append("contacts/")
						.append(owner.contactInfo.getUserId()).toString()));
				owner.mContext.startActivity(editEntryIntent);
			} else if (owner.contactInfo.getContactType() == 11) {
				if (owner.contactInfo.getUserId() > 0L) {
					Intent editEntryIntent = new Intent(owner.mContext, ContactEditActivity.class);
					editEntryIntent.setAction("android.intent.action.EDIT");

					editEntryIntent.setData(Uri
							.parse(new StringBuilder("content://com.android.contacts/").append("contacts/").append(owner.contactInfo.getUserId()).toString()));
					owner.mContext.startActivity(editEntryIntent);
				} else {
					Intent addIntent = new Intent();
					addIntent.setClass(owner.mContext, ContactEditActivity.class);
					addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					addIntent.putExtra("phone", owner.contactInfo.getPhoneNumber());
					owner.mContext.startActivity(addIntent);
				}
			} else {
				Intent editEntryIntent = new Intent(owner.mContext, ContactEditActivity.class);
				editEntryIntent.setAction("android.intent.action.EDIT");
				editEntryIntent.setData(Uri.parse(new StringBuilder("content://com.android.contacts/").append("contacts/").append(
						owner.contactInfo.getUserId()).toString()));
				owner.mContext.startActivity(editEntryIntent);
			}
		}
	}
}
