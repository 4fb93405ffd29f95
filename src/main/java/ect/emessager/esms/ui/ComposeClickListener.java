package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;

/**
 * New message from the conversation list, or new scheduled message from the schedule list while
 * the user's schedule limit allows one more.
 */
class ComposeClickListener implements View.OnClickListener {
    private ConversationList conversationList;
    private ScheduleMessage scheduleMessage;

    ComposeClickListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    ComposeClickListener(ScheduleMessage scheduleMessage) {
        this.scheduleMessage = scheduleMessage;
    }

    @Override
    public void onClick(View v) {
        if (conversationList != null) {
            conversationList.composeNewMessage();
        } else if (scheduleMessage.canAddScheduleMessage(scheduleMessage)) {
            scheduleMessage.startActivity(new Intent(scheduleMessage, ComposeScheduleMessage.class));
        } else {
            Toast.makeText(scheduleMessage, R.string.current_version_can_not_use, Toast.LENGTH_LONG).show();
        }
    }
}
