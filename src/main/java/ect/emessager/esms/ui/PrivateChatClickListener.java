package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the private message list.
 */
class PrivateChatClickListener implements View.OnClickListener {
    final MainNewAccountsNext owner;

    PrivateChatClickListener(MainNewAccountsNext owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ConversationList.setMessageMode(1);
        owner.startActivity(new Intent(owner, ConversationList.class));
    }
}
