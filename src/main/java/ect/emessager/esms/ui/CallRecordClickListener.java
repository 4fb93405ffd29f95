package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

import com.ixvafen.CallRecordsList;

class CallRecordClickListener implements View.OnClickListener {
    final ConversationList conversationList;

    CallRecordClickListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onClick(View v) {
        conversationList.startActivity(new Intent(conversationList, CallRecordsList.class));
    }
}
