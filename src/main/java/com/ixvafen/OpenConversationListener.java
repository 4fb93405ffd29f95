/*
 * Starts ConversationList from the owning ContactControl when the view is clicked.
 */
package com.ixvafen;

import android.content.Intent;
import android.view.View;

import ect.emessager.esms.ui.ConversationList;

class OpenConversationListener implements View.OnClickListener{
    final ContactControl owner;
    OpenConversationListener (ContactControl ctx) { owner=ctx; }
	public void onClick(View v) {
		Intent i = new Intent(owner, ConversationList.class);
		owner.startActivity(i);
	}
}
