/*
 * Deferred half of LoadMessagesRunnable: once posted to the UI handler, it runs the batch action
 * on the selected messages with the activity's conversation, loadMode and batchTarget.
 */
package ect.emessager.esms.ui;

import com.ixvafen.SecureSmsStore;

class LoadMessagesPostRunnable implements Runnable {
    final LoadMessagesRunnable owner;

    LoadMessagesPostRunnable(LoadMessagesRunnable callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        // These values are read when this runs, not when it was posted.
        SecureSmsStore.handleBatchAction(ComposeMessageActivity.instance, owner.owner.conversation, MessageListItem.getSelectedItems(), owner.owner.loadMode, owner.owner.batchTarget);
    }
}
