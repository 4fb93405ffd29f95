/*
 * Handler that shows each message's obj as a short toast on the conversation list; obj must be a
 * String, as ImUpdateRunnable supplies.
 */
package ect.emessager.esms.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {
    final ConversationList conversationList;
    ToastHandler(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void handleMessage(Message msg) {
        String info = (String) msg.obj;
        // A duration of 0 equals Toast.LENGTH_SHORT.
        Toast.makeText(conversationList, info, 0).show();
        super.handleMessage(msg);
    }
}
