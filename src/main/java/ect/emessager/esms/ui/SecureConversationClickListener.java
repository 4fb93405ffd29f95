/*
 * Confirm-button listener that moves a conversation into the secure box. It adds the first
 * recipient's number and display name to the secure contacts, moves the conversation, and hands
 * the move result to SecureConversationRunnable on a new thread.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

import com.ixvafen.SecureContacts;
import com.ixvafen.SecureConversations;

import ect.emessager.esms.conversation.Conversation;

class SecureConversationClickListener implements android.content.DialogInterface.OnClickListener {
    final ConversationList conversationList;
    private final Conversation conversation;
    SecureConversationClickListener(ConversationList conversationList, Conversation conversation) {
        this.conversationList = conversationList;
        this.conversation = conversation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SecureContacts.addContactPhone(conversationList,conversation.getRecipients().get(0).getNumber());
        SecureContacts.addName(conversationList, conversation.getRecipients().get(0).getDisplayName());
        // The move itself runs on the calling thread; only the cache and notification follow-up
        // runs in the background.
        final int i = SecureConversations.moveToSecure(conversationList, conversation);
        new Thread(new SecureConversationRunnable(this, i, conversation)).start();
    }
}
