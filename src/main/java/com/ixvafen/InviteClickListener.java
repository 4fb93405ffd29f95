/*
 * Shows a confirmation dialog before inviting a contact, wired to InviteCancelListener and
 * SendInviteListener. The dialog is built with the passed context, not item.mContext, and the
 * contact is handed on to SendInviteListener.
 */
package com.ixvafen;

import android.content.Context;
import android.view.View;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

class InviteClickListener implements View.OnClickListener{

	final ContactListItem item;
	private final Context context;
	private final ContactEntry contact;	
	
	InviteClickListener(ContactListItem item,Context context, ContactEntry contact) {
		this.item = item;
		this.context = context;
		this.contact = contact;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialogBuilder builder = new AlertDialogBuilder(
				context);


		builder.a(item.getResources().getString(R.string.invite));
		builder.b(item.getResources().getString(R.string.confirm_invite));
		builder.b(item.getResources().getString(R.string.cancel),
				new InviteCancelListener(this));
		builder.a(item.getResources().getString(R.string.ok),
				new SendInviteListener(this,context,contact)).a();
		// Any exception from this call is caught and ignored.
		try {
			builder.b();
		} catch (Exception ex) {
		}
	
	}
	
	
}
