package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the message list.
 */
class MsgChatClickListener implements View.OnClickListener {
    final MainNewAccounts owner;

    MsgChatClickListener(MainNewAccounts owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ConversationList.setMessageMode(0);
        owner.startActivity(new Intent(owner, ConversationList.class));
    }
}
