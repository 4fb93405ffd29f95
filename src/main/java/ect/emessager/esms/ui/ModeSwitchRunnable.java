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
        synchronized (conversationList.modeLock) {
            if (ConversationList.boxMode == 1) {
                conversationList.boxSwitchLabel.setText(conversationList.getResources().getString(R.string.public_message));
                conversationList.boxSwitchButton.setBackgroundResource(R.drawable.btn_message_box);
                conversationList.contactBoxButton.setBackgroundResource(R.drawable.btn_private_contact_box);
                conversationList.newMessageButton.setBackgroundResource(R.drawable.btn_new_privatemg);
                // 标题也需要改变
                conversationList.titleText.setText(R.string.secure_message);
                // 重绘列表选项
                conversationList.listAdapter = new ConversationAdapter(conversationList,
                        SecureConversations.getConversationCursor());
                conversationList.mList.setAdapter(conversationList.listAdapter);
            } else if (ConversationList.boxMode == 0) {
                // 标题也需要改变
                conversationList.titleText.setText(R.string.public_message);
                conversationList.newMessageButton.setBackgroundResource(R.drawable.btn_new_msg);
                conversationList.boxSwitchButton.setBackgroundResource(R.drawable.btn_private_box);
                conversationList.contactBoxButton.setBackgroundResource(R.drawable.btn_contact_box);
                conversationList.boxSwitchLabel.setText(conversationList.getResources().getString(R.string.secure_message));
                // 重绘列表选项
                conversationList.listAdapter = new ConversationAdapter(conversationList,
                        Conversation.getSummaryCursor());
                conversationList.mList.setAdapter(conversationList.listAdapter);
            }
        }
    }
}
