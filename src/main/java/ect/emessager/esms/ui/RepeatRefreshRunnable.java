/*
 * Runnable that keeps refreshing while sync requests are pending. Each pass decrements the static
 * syncCount, resets the conversation cache, hides the status button when IM is enabled but not
 * logged in, and redraws the adapter.
 */
package ect.emessager.esms.ui;

import android.view.View;

import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.ui.im.IMManager;

class RepeatRefreshRunnable implements Runnable {
    final ConversationRefresher refresher;
    RepeatRefreshRunnable(ConversationRefresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        // The do-while always runs at least once, even when syncCount is already zero or below.
        do{
            ConversationList.syncCount--;
            Conversation.resetCache();
            if (IMManager.getInstance().isImEnabled()) {
                if (!IMManager.getInstance().isLoggedIn()) {
                    refresher.conversationList.statusButton.setVisibility(View.GONE);
                }
            }
            refresher.conversationList.adapter.notifyDataSetChanged();
        } while(ConversationList.syncCount > 0);
    }
}
