package ect.emessager.esms.ui;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * For the conversation list: any message refreshes the list. For the schedule list: the message
 * carries the freshly queried cursor, which replaces the adapter's.
 */
class RefreshHandler extends Handler {
    private ConversationList conversationList;
    private ScheduleMessage scheduleMessage;

    RefreshHandler(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    RefreshHandler(ScheduleMessage scheduleMessage) {
        this.scheduleMessage = scheduleMessage;
    }

    @Override
    public void handleMessage(Message msg) {
        if (conversationList != null) {
            conversationList.refresh();
            return;
        }
        Cursor cursor = (Cursor) msg.obj;
        if (scheduleMessage.adapter == null) {
            scheduleMessage.adapter = new ScheduleMessageAdapter(scheduleMessage, cursor);
            scheduleMessage.setListAdapter(scheduleMessage.adapter);
        } else {
            scheduleMessage.adapter.changeCursor(cursor);
        }
        scheduleMessage.emptyView.setVisibility(cursor == null || cursor.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
