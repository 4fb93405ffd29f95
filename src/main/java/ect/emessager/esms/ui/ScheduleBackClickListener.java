package ect.emessager.esms.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Back button of the schedule list; does what the back key does.
 */
class ScheduleBackClickListener implements View.OnClickListener {
    final ScheduleMessage scheduleMessage;

    ScheduleBackClickListener(ScheduleMessage scheduleMessage) {
        this.scheduleMessage = scheduleMessage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("fromScheduleMessage", true);
        scheduleMessage.setResult(Activity.RESULT_OK, intent);
        scheduleMessage.finish();
    }
}
