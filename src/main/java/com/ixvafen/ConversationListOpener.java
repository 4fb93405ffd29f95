/*
 * Opens the conversation list from the call records screen by starting ConversationList with an
 * explicit intent, using the records activity as context.
 */
package com.ixvafen;

import android.content.Intent;
import android.view.View;

import ect.emessager.esms.ui.ConversationList;

class ConversationListOpener implements View.OnClickListener {
    final CallRecordsList callRecordsList;

    ConversationListOpener(CallRecordsList callRecordsList) {
        this.callRecordsList = callRecordsList;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(callRecordsList, ConversationList.class);
        callRecordsList.startActivity(intent);
    }
}
