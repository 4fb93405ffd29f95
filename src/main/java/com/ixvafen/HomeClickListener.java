package com.ixvafen;

import android.view.View;

import ect.emessager.esms.ui.ConversationList;

/**
 * The home button of the call records screen opens the conversation list, as the contacts
 * screen's home button does.
 */
class HomeClickListener implements View.OnClickListener {
    final CallRecordsList owner;

    HomeClickListener(CallRecordsList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ConversationList.show(owner);
    }
}
