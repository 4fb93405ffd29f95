/*
 * Runnable that reloads conversations for the current mode until no update requests remain. Mode 0
 * loads all conversations from the system store; any other mode restores the secure conversations.
 */
package ect.emessager.esms.ui;

import com.ixvafen.SecureConversations;

import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.disposal.Logger;

class ListUpdateRunnable implements Runnable {
    final ConversationList conversationList;
    ListUpdateRunnable(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        // updateCount is a static counter. Each pass resets it to zero before loading, so a
        // request that raises it during a load causes one more pass instead of being lost.
        while (ConversationList.updateCount > 0) {
            ConversationList.updateCount =0;
            Logger.log("move to secure", "step : updateList");
            if(ConversationList.getMessageMode() == 0){
                // An exception from a load is printed, and the loop condition is checked again.
                try {
                    Logger.log("updateList", "time in = " + System.currentTimeMillis() + "--context = " + conversationList);
                    Conversation.getAllConversationsCursor(conversationList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    Logger.log("updateList", "time in = " + System.currentTimeMillis() + "--context = " + conversationList);
                    SecureConversations.restoreConversations(conversationList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
