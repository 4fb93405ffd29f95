/*
 * Click listener that closes the out-of-date alert activity and then passes the stored number and
 * display name to ContactListItem.sendSms. It uses the application context, since the activity
 * itself has just been finished.
 */
package ect.emessager.esms.ui;

import android.view.View;

import com.ixvafen.ContactListItem;

class AlertOutOfDateClickListener implements View.OnClickListener {
    final AlertScheduleMessageOutOfDate activity;
    private final String displayName;
    private final String number;
    AlertOutOfDateClickListener(AlertScheduleMessageOutOfDate activity, String number, String displayName) {
        this.activity = activity;
        this.number = number;
        this.displayName = displayName;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        ContactListItem.sendSms(activity.getApplicationContext(),
                number,
                displayName, "AlertScheduleMessageOutOfDate");
    }
}
