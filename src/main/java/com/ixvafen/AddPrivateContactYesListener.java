/*
 * Adds the contact's number to the secure store when the user chooses to save the contact in the
 * private-contact dialog. On a positive result it reloads the SecureContacts cache and shows a
 * toast. Unlike AddPrivateContactListener, it never deletes the contact row.
 */
package com.ixvafen;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.R;

class AddPrivateContactYesListener implements DialogInterface.OnClickListener{
	
	final SaveVipContactClickListener parent;
	
	AddPrivateContactYesListener(SaveVipContactClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String phoneNum = parent.item.contactInfo.getPhoneNumber();
		// for "+"-prefixed numbers of this type keep only the last 11 digits
		if (parent.item.contactInfo.getContactType() == 11
				&& phoneNum.length() > 11
				&& String.valueOf(phoneNum.charAt(0)).equals("+"))
			phoneNum = phoneNum.substring(phoneNum.length() - 11,
					phoneNum.length());
		// Example: with type 11, "+4412345678901" (14 characters) is stored as "12345678901".
		// Numbers of other types, numbers of 11 characters or fewer, and numbers without a leading
		// "+" pass unchanged.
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
	}

}
