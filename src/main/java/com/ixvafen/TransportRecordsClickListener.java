/*
 * Asks whether to move a contact's records into the secure store, using the if_transform_records
 * string formatted with the contact's full name. No dismisses the dialog through
 * TransportCancelListener and Yes runs TransportConfirmListener.
 */
package com.ixvafen;

import android.view.View;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

class TransportRecordsClickListener implements View.OnClickListener{
	
	final ContactListItem item;
	
	TransportRecordsClickListener(ContactListItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		
		AlertDialogBuilder builder = new AlertDialogBuilder(
				item.mContext);
		String message = String.format(item.getResources()
				.getString(R.string.if_transform_records),
				item.contactInfo.getFullName());
		builder.a(
				item.getResources().getString(
						R.string.show_action)).b(
				message)
				.b(
						item.getResources().getString(
								R.string.no_3),

						new TransportCancelListener(this));

		builder
				.a(
						item.getResources().getString(
								R.string.yes_3),
						new TransportConfirmListener(this))
				.a().show();
		
	}

}
