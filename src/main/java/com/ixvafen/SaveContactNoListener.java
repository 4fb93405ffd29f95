/*
 * Handles the No answer to the save-contact question. It sets item.pendingSelection to true, which
 * the TransferSecure listeners read as a request to also delete the contact's ordinary phone rows,
 * then calls promptSaveMessage.
 */
package com.ixvafen;

import android.content.Context;
import android.content.DialogInterface;

class SaveContactNoListener implements DialogInterface.OnClickListener{

	final SaveContactClickListener parent;
	private final Context context;
	private final ContactEntry contact;	
	
	SaveContactNoListener(SaveContactClickListener parent,Context context, ContactEntry contact) {
		this.parent = parent;
		this.context = context;
		this.contact = contact;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.item.pendingSelection = true;
		parent.item.promptSaveMessage(context,contact);
	}

}
