/*
 * Asks for confirmation before calling a contact. The prompt is the if_call_contact string
 * formatted with the contact's full name. No goes to CancelCallListener and Yes goes to
 * DialCallListener, which starts the call.
 */
package com.ixvafen;

import android.view.View;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

class CallConfirmClickListener implements View.OnClickListener{
	
	final ContactListItem item;
	
	CallConfirmClickListener(ContactListItem item) {
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		String playerName;
		AlertDialogBuilder builder = new AlertDialogBuilder(
				item.mContext);
		playerName = item.contactInfo.getFullName();
		
		String dialTip = String.format(item.getResources().getString(
				R.string.if_call_contact),playerName);
		builder.a(item.getResources().getString(
				R.string.tips_call_button));
		builder.b(dialTip);

		// Both answer listeners receive this object so they can reach item.
		builder.b(item.getResources().getString(R.string.no_3),
				new CancelCallListener(this));
		
		builder.a(item.getResources().getString(R.string.yes_3),new DialCallListener(this));
		builder.a().show();
		
	}

}
