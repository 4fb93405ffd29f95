/*
 * Handles the Yes answer to the save-contact question. It sets item.pendingSelection to false, so
 * the TransferSecure listeners keep the contact's ordinary phone rows, then calls
 * promptSaveMessage.
 */
package com.ixvafen;

import android.content.Context;
import android.content.DialogInterface;

class SaveContactYesListener implements DialogInterface.OnClickListener{

	final SaveContactClickListener parent;
	private final Context context;
	private final ContactEntry contact;	
	
	SaveContactYesListener(SaveContactClickListener parent,Context context, ContactEntry contact) {
		this.parent = parent;
		this.context = context;
		this.contact = contact;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.item.pendingSelection = false;
		parent.item.promptSaveMessage(context,contact);
	}

}
