package com.ixvafen;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.AddressFilter;

/**
 * Handler for the not-save answer: adds the number to the secure list, then deletes the contact
 * from SecureContacts.
 */
class AddPrivateContactListener implements DialogInterface.OnClickListener{
	
	final SaveVipContactClickListener parent;
	
	AddPrivateContactListener(SaveVipContactClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// Example: "+4412345678901" (14 characters) becomes "12345678901". A number of 11
		// characters or fewer, or one without a leading "+", is kept as is.
		String phoneNum = parent.item.contactInfo.getPhoneNumber();
		// for "+"-prefixed numbers of this type keep only the last 11 digits
		if (parent.item.contactInfo.getContactType() == 11
				&& phoneNum.length() > 11
				&& String.valueOf(phoneNum.charAt(0)).equals("+"))
			phoneNum = phoneNum.substring(phoneNum.length() - 11,
					phoneNum.length());
		long resultCode = BlackListStore.addSecurePhoneNumber(
				parent.item.mContext, phoneNum);

		if (resultCode > 0) {
			SecureContacts.loadContacts(parent.item.mContext);
			Toast toast = new Toast(parent.item.mContext);
			toast.makeText(
					parent.item.mContext,
					parent.item.getResources().getString(
							R.string.toast_add_private_contact),
					Toast.LENGTH_LONG).show();
		}

		// The delete runs only if the number is on the secure list, just added or stored before.
		// The caches are refreshed only when a contact row was removed.
		int deleteResult = 0;

		if (BlackListStore.findPhoneId(parent.item.mContext,
				BlackListStore.getContactsDb(parent.item.mContext), phoneNum) != 0)
			deleteResult += SecureContacts.deleteContact(
				parent.item.mContext, parent.item.contactInfo
						.getUserId());

		if (deleteResult > 0) {
			AddressFilter.clear();
			AddressFilter
					.reload(parent.item.mContext);
			BlackListStore
					.removeCachedByUserId(parent.item.contactInfo
							.getUserId());
		}
	}

}
