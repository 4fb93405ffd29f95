/*
 * Runs SecureSmsStore.handleBatchAction for the selected messages, directly on the current thread
 * when loadMode is 1, otherwise by posting LoadMessagesPostRunnable to the activity's uiHandler.
 */
package ect.emessager.esms.ui;

import com.ixvafen.SecureSmsStore;

class LoadMessagesRunnable implements Runnable {
    final ComposeMessageActivity owner;

    LoadMessagesRunnable(ComposeMessageActivity callback) {
        this.owner = callback;
    }

    @Override
    public void run() {

        if (owner.loadMode == 1) {
            SecureSmsStore.handleBatchAction(ComposeMessageActivity.instance, owner.conversation, MessageListItem.getSelectedItems(), owner.loadMode, owner.batchTarget);
        } else {
            // Every loadMode other than 1 takes this path, e.g. 0 or 2.
            owner.uiHandler.post(new LoadMessagesPostRunnable(this));
        }
    }
}
