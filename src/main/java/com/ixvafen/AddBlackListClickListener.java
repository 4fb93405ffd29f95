/*
 * Adds the contact's phone number to the blacklist store on click. A success toast appears only
 * when the store returns a positive result; otherwise the click shows nothing.
 */
package com.ixvafen;

import android.view.View;
import android.widget.Toast;

import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.R;

class AddBlackListClickListener implements View.OnClickListener{

	final ContactListItem item;
	
	AddBlackListClickListener(ContactListItem item) {
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		long resultCode = BlackListStore.addBlackListNumber(
				item.mContext, item.contactInfo
						.getPhoneNumber());

		if (resultCode > 0) {
			Toast toast = new Toast(item.mContext);
			toast.makeText(
					item.mContext,
					item.getResources().getString(
							R.string.add_black_list_seccess),
					Toast.LENGTH_LONG).show();

		}
		
	}

}
