package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

import ect.emessager.esms.ui.im.IMConnectionService;

/**
 * IM status button: logs in to the IM server.
 */
class StatusClickListener implements View.OnClickListener {
    final ConversationList conversationList;

    StatusClickListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(conversationList, IMConnectionService.class);
        intent.putExtra("type", "login");
        conversationList.startService(intent);
    }
}
