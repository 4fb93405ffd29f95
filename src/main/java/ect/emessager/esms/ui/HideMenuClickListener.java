package ect.emessager.esms.ui;

import android.view.View;

/**
 * Shows or hides the row of extra buttons.
 */
class HideMenuClickListener implements View.OnClickListener {
    final ConversationList conversationList;

    HideMenuClickListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onClick(View v) {
        View panel = conversationList.additionalLayout;
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
