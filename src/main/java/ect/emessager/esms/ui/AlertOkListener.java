/*
 * Click handler that closes the owning AlertScheduleMessageOutOfDate activity by calling finish()
 * whenever its view is clicked.
 */
package ect.emessager.esms.ui;

import android.view.View;

class AlertOkListener implements View.OnClickListener {
    final AlertScheduleMessageOutOfDate activity;

    AlertOkListener(AlertScheduleMessageOutOfDate activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
