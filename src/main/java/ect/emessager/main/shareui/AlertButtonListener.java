/*
 * Shared click handler for the three buttons of an AlertController dialog. It finds which button
 * was pressed and sends a copy of that button's stored Message if one was set. After that it
 * always sends a dismiss message to the controller's handler.
 */
package ect.emessager.main.shareui;

import android.os.Message;
import android.view.View;

class AlertButtonListener implements View.OnClickListener {
    final AlertController dialogController;

    AlertButtonListener(AlertController dialogController) {
        this.dialogController = dialogController;
    }

    @Override
    public void onClick(View v) {
        Message m = null;

        if ((v == dialogController.positiveButton) && (dialogController.positiveButtonMessage != null)) {
            // The stored Message is copied because a sent Message cannot be sent again; the
            // template stays usable for later clicks.
            m = Message.obtain(dialogController.positiveButtonMessage);
        } else if ((v == dialogController.negativeButton) && (dialogController.negativeButtonMessage != null)) {
            m = Message.obtain(dialogController.negativeButtonMessage);
        } else if ((v == dialogController.neutralButton) && (dialogController.neutralButtonMessage != null)) {
            m = Message.obtain(dialogController.neutralButtonMessage);
        }

        if (m != null) {
            m.sendToTarget();
        }

        // 1: dismiss the dialog
        dialogController.handler.obtainMessage(1,
                dialogController.dialog).sendToTarget();
    }
}
