package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

import com.ixvafen.ContactControl;

/**
 * Contact box button: the public contacts in the public box, the private contacts in the secure
 * box.
 */
class ContactBoxClickListener implements View.OnClickListener {
    final ConversationList conversationList;

    ContactBoxClickListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onClick(View v) {
        ContactControl.setContactMode(ConversationList.getMessageMode() == 1 ? 1 : 0);
        conversationList.startActivity(new Intent(conversationList, ContactControl.class));
    }
}
