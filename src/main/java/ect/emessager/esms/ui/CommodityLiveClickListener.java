package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

import ect.emessager.main.store.ui.StoreNaviActivity;

/**
 * Opens the store.
 */
class CommodityLiveClickListener implements View.OnClickListener {
    final ConversationList conversationList;

    CommodityLiveClickListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onClick(View v) {
        conversationList.startActivity(new Intent(conversationList, StoreNaviActivity.class));
    }
}
