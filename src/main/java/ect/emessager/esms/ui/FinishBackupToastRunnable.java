/*
 * Runnable that shows a long toast with the finish-backup string on the conversation list, the
 * counterpart of StartBackupToastRunnable.
 */
package ect.emessager.esms.ui;

import android.widget.Toast;

import ect.emessager.esms.R;

class FinishBackupToastRunnable implements Runnable {
    final ConversationList conversationList;
    FinishBackupToastRunnable(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void run() {
        Toast.makeText(conversationList,
                conversationList.getString(R.string.finishBackupDB), Toast.LENGTH_LONG).show();
    }
}
