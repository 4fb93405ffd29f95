/*
 * Runnable that runs the IM manager's update synchronously for the conversation list. If the
 * update reports finished, it sends a success text to the toast handler.
 */
package ect.emessager.esms.ui;

import android.os.Message;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.IMManager;

class ImUpdateRunnable implements Runnable {
    final ConversationList conversationList;
    ImUpdateRunnable(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        IMManager.getInstance().syncUpdate(conversationList);
        if (IMManager.getInstance().isUpdateFinished()) {
            Message msg = conversationList.toastHandler.obtainMessage();
            msg.obj = conversationList.getString(R.string.im_update_success);
            msg.sendToTarget();
            // The finished flag is cleared after the toast is queued, so a single completed update
            // produces only one toast.
            IMManager.getInstance().setUpdateFinished(false);
        }
    }
}
