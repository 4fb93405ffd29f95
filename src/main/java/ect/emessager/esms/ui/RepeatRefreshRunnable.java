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
        do{
            ConversationList.pendingRefreshCount--;
            Conversation.resetCache();
            if (IMManager.getInstance().isImEnabled()) {
                if (!IMManager.getInstance().isLoggedIn()) {
                    refresher.conversationList.imEntryView.setVisibility(View.GONE);
                }
            }
            refresher.conversationList.listAdapter.notifyDataSetChanged();
        } while(ConversationList.pendingRefreshCount > 0);
    }
}
