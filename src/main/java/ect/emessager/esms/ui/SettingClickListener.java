package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

/**
 * Settings button of the conversation list: the message settings.
 */
class SettingClickListener implements View.OnClickListener {
    final ConversationList conversationList;

    SettingClickListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onClick(View v) {
        conversationList.startActivity(new Intent(conversationList, MessagingPreferenceActivity.class));
    }
}
