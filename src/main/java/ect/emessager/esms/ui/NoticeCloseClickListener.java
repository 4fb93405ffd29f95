package ect.emessager.esms.ui;

import android.view.View;

class NoticeCloseClickListener implements View.OnClickListener {
    final ConversationList conversationList;

    NoticeCloseClickListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onClick(View v) {
        conversationList.noticeDialog.dismiss();
    }
}
