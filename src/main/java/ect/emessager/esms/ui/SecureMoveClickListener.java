/*
 * Confirm-button listener that moves a conversation into the secure box, but only if adding the
 * first recipient's number to the secure contacts reports more than zero. On success the move runs
 * here and its follow-up runs on a new thread in SecureMoveRunnable. Otherwise a toast reports the
 * failure.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixvafen.SecureContacts;
import com.ixvafen.SecureConversations;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Conversation;

class SecureMoveClickListener implements android.content.DialogInterface.OnClickListener {
    final ConversationList conversationList;
    private final Conversation conversation;

    SecureMoveClickListener(ConversationList conversationList, Conversation conversation) {
        this.conversationList = conversationList;
        this.conversation = conversation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SecureContacts.addContactPhone(conversationList,  conversation.getRecipients().get(0).getNumber()) > 0) {
            final int i = SecureConversations.moveToSecure(conversationList, conversation);
            new Thread(new SecureMoveRunnable(this, i, conversation)).start();
        } else {
            // A duration of 1 equals Toast.LENGTH_LONG.
            Toast.makeText(conversationList, conversationList.getString(R.string.move_conversation_to_secure_failed), 1).show();
        }
    }
}
