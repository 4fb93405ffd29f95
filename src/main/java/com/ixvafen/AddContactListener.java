/*
 * Opens ContactEditActivity in a new task when the owner's button is clicked, choosing the insert
 * action from the conversation list's current message mode.
 */
package com.ixvafen;

import android.content.Intent;
import android.view.View;

import com.ixvafen.contact.ContactEditActivity;

import ect.emessager.esms.ui.ConversationList;

class AddContactListener implements View.OnClickListener{
    final ContactControl owner;
    AddContactListener (ContactControl ctx) { owner=ctx; }
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner, ContactEditActivity.class);
		// Mode 0 uses the standard insert action; any other mode uses the custom secure-insert
		// action string.
		if(ConversationList.getMessageMode() == 0)
		{
			intent.setAction(Intent.ACTION_INSERT);
		}
		else
		{
			intent.setAction("ect.intent.action.INSERT_SECURE");
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.startActivity(intent);
	}
}
