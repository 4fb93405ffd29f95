/*
 * Runnable that shows a long toast with the start-backup string on the conversation list;
 * FinishBackupToastRunnable shows the matching finish message.
 */
package ect.emessager.esms.ui;

import android.widget.Toast;

import ect.emessager.esms.R;

class StartBackupToastRunnable implements Runnable {
    final ConversationList conversationList;
    StartBackupToastRunnable(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        Toast.makeText(conversationList,
                conversationList.getString(R.string.startBackupDB), Toast.LENGTH_LONG).show();
    }
}
