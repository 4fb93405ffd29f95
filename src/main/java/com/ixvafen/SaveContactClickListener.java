/*
 * Asks whether to save the contact before it is moved on. Yes and No both continue through
 * item.promptSaveMessage and differ only in the pendingSelection value they set.
 */
package com.ixvafen;

import android.content.Context;
import android.view.View;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

class SaveContactClickListener implements View.OnClickListener{
	
	final ContactListItem item;
	/**
	 * This context is passed unchanged to both answer listeners, while the dialog itself is built
	 * with item.mContext.
	 */
	private final Context context;
	private final ContactEntry contact;
	
	SaveContactClickListener(ContactListItem item,Context context, ContactEntry contact) {
		this.item = item;
		this.context = context;
		this.contact = contact;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialogBuilder builder = new AlertDialogBuilder(
		item.mContext);
		
		builder.a(item.getResources().getString(
		R.string.show_action));
		builder.b(item.getResources().getString(
		R.string.if_save_contact));

		builder.a(item.getResources().getString(R.string.yes_3),
				new SaveContactYesListener(this, context,contact));
		builder.b(item.getResources().getString(R.string.no_3),
				new SaveContactNoListener(this, context,contact));

        try {
            // Any exception from this final builder call is caught and ignored.
            builder.b();
        } catch (Exception exception){

        }

	}

}
