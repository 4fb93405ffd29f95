package ect.emessager.esms.ui;

import android.view.View;

/**
 * Shows the bind-code notice again, when there is one.
 */
class NoticeClickListener implements View.OnClickListener {
    final ConversationList conversationList;

    NoticeClickListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onClick(View v) {
        String notice = ConversationList.noticeText;
        if (notice != null && notice.trim().length() > 0) {
            ConversationList.callShowNoticeDialog(conversationList, conversationList, notice);
        }
    }
}
