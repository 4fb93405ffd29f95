/*
 * Dialog button handler for the notification preference screen. It calls dismiss on a dialog
 * created from the activity's shared dialogBuilder.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class NotificationDialogDismissListener implements DialogInterface.OnClickListener {
    final Secure_sms_notification_preference activity;

    NotificationDialogDismissListener(Secure_sms_notification_preference activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.dialogBuilder.create().dismiss();
    }
}
