/*
 * Stores the key typed into the DecryptDialogHelper as the contact's phone key. The helper's input
 * text is read at click time.
 */
package com.ixvafen;

import android.content.DialogInterface;
import android.widget.Toast;

import security.Setting.util.DecryptDialogHelper;

class SetKeyClickListener implements DialogInterface.OnClickListener{

	final EditNumberClickListener parent;
	private final DecryptDialogHelper setting;
	
	SetKeyClickListener(EditNumberClickListener parent, DecryptDialogHelper setting) {
		this.parent = parent;
		this.setting = setting;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String mKey = setting.getInputText();
		// The contact object and the SecureContacts cache are updated, and the success toast
		// shown, only when the store updates a row. Otherwise the click has no visible effect.
		if (SecureContacts.updatePhoneKey(parent.item.mContext,
				parent.item.contactInfo.getPhoneNumber(), mKey) > 0) {

			parent.item.contactInfo.setContactPhoneKey(mKey);
			SecureContacts.updateContactPhoneKey(
					parent.item.contactInfo.getPhoneNumber(), mKey);

			Toast toast = new Toast(parent.item.mContext);
			toast.makeText(parent.item.mContext, parent.item.getResources().getString(
					ect.emessager.esms.R.string.set_user_key_success),
					Toast.LENGTH_LONG).show();
		}
	}

	
}
