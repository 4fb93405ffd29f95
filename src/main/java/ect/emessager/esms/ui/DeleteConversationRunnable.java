/*
 * Runnable that carries out a confirmed deletion for DeleteConversationClickListener. A thread id
 * of -1 means every thread: all threads are deleted through the handler with token 1801, and the
 * draft and message caches are cleared completely. Any other id deletes that thread's app
 * messages, removes the thread from the store its id range belongs to, and clears only that
 * thread's draft and cache flags. The progress dialog, if present, is cancelled last.
 */
package ect.emessager.esms.ui;

import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.misc.DraftManager;
import ect.emessager.esms.misc.MessageCache;

class DeleteConversationRunnable implements Runnable {
    final DeleteConversationClickListener deleteListener;
    DeleteConversationRunnable(DeleteConversationClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void run() {
        if (deleteListener.threadId == -1) {
            Conversation.deleteThreads(deleteListener.handler, 1801,deleteListener.locked);
            // App messages are deleted as well, using the -1 id together with the locked flag.
            com.ixvafen.Conversation.deleteSmsInThread(deleteListener.context, deleteListener.threadId, 0,deleteListener.locked);
            DraftManager.getInstance().clear();
            MessageCache.getInstance().clear();
        } else {
            int threadsDeleted = 0;
            // Delete app messages
            threadsDeleted += com.ixvafen.Conversation.deleteSmsInThread(deleteListener.context,
                    deleteListener.threadId, 0, deleteListener.locked);

            // remove thread from threadtable
            if (deleteListener.threadId >= 90000000L) {
                SecureSmsStore.deleteThreadById(deleteListener.context, deleteListener.threadId);
            } else {
                // This system deletion runs asynchronously. When it completes with token 1801,
                // ConversationQueryHandler refreshes notifications and the list.
                Conversation.deleteThread(deleteListener.handler, 1801, deleteListener.locked,
                        deleteListener.threadId);
                SecureSmsStore.markConversationRead(deleteListener.threadId);
            }
            DraftManager.getInstance().setHasDraft(deleteListener.threadId, false);
            MessageCache.getInstance().setCached(deleteListener.threadId, false);
        }
        if (deleteListener.progressDialog != null) {
            deleteListener.progressDialog.cancel();
        }
    }
}
