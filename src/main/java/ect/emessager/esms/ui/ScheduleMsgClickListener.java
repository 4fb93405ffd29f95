package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the scheduled messages.
 */
class ScheduleMsgClickListener implements View.OnClickListener {
    final MainNewAccounts owner;

    ScheduleMsgClickListener(MainNewAccounts owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner, ScheduleMessage.class));
    }
}
