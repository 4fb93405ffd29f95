package ect.emessager.esms.ui;

import android.view.View;

/**
 * Home button of the conversation list: back to the function list.
 */
class HomeClickListener implements View.OnClickListener {
    final ConversationList conversationList;

    HomeClickListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onClick(View v) {
        ConversationList.startFunctionList(conversationList);
        conversationList.finish();
    }
}
