/*
 * Runnable that redraws the conversation list for the current message mode. Mode 1 switches
 * labels, button backgrounds and the title to their secure variants and builds a new adapter on
 * the secure conversation cursor. Mode 0 restores the public variants and builds the adapter on
 * the summary cursor. Any other mode changes nothing.
 */
package ect.emessager.esms.ui;

import com.ixvafen.SecureConversations;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Conversation;

class ModeSwitchRunnable implements Runnable {
    final ConversationList conversationList;

    ModeSwitchRunnable(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        // Holding lockObject keeps the mode check and the adapter swap from interleaving with
        // other code that synchronizes on the same object.
        synchronized (conversationList.lockObject) {
            if (ConversationList.messageMode == 1) {
                // In secure mode the box label offers the public box; mode 0 does the reverse.
                conversationList.privateBoxView.setText(conversationList.getResources().getString(R.string.public_message));
                conversationList.privateSmsButton.setBackgroundResource(R.drawable.btn_message_box);
                conversationList.contactBox.setBackgroundResource(R.drawable.btn_private_contact_box);
                conversationList.composeButton.setBackgroundResource(R.drawable.btn_new_privatemg);
                // 标题也需要改变
                conversationList.titleView.setText(R.string.secure_message);
                // 重绘列表选项
                conversationList.adapter = new ConversationAdapter(conversationList,
                        SecureConversations.getConversationCursor());
                conversationList.setListAdapter(conversationList.adapter);
            } else if (ConversationList.messageMode == 0) {
                // 标题也需要改变
                conversationList.titleView.setText(R.string.public_message);
                conversationList.composeButton.setBackgroundResource(R.drawable.btn_new_msg);
                conversationList.privateSmsButton.setBackgroundResource(R.drawable.btn_private_box);
                conversationList.contactBox.setBackgroundResource(R.drawable.btn_contact_box);
                conversationList.privateBoxView.setText(conversationList.getResources().getString(R.string.secure_message));
                // 重绘列表选项
                conversationList.adapter = new ConversationAdapter(conversationList,
                        Conversation.getSummaryCursor());
                conversationList.setListAdapter(conversationList.adapter);
            }
        }
    }
}
