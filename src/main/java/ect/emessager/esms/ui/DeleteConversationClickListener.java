/*
 * Confirm-button listener of the delete-conversation dialog. It shows the optional progress
 * dialog, then asks MessageUtils.runThreadDelete to run a DeleteConversationRunnable. That
 * runnable reads this listener's thread id, handler, context, locked flag and progress dialog.
 */
package ect.emessager.esms.ui;

import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.DialogInterface;

public class DeleteConversationClickListener implements
        android.content.DialogInterface.OnClickListener {
    final long threadId;
    /**
     * Starts false and is changed through setLocked, for example by PrivateCheckClickListener,
     * before the confirm button is pressed.
     */
    boolean locked;
    final AsyncQueryHandler handler;
    final Context context;
    /**
     * Null when the three-argument constructor is used; then no progress dialog is shown or
     * cancelled.
     */
    ProgressDialog progressDialog;

    public DeleteConversationClickListener(long threadId,
            AsyncQueryHandler handler, Context context) {
        this.threadId = threadId;
        this.handler = handler;
        this.context = context;
    }

    public DeleteConversationClickListener(long threadId,
            AsyncQueryHandler handler, Context context,
            ProgressDialog progressDialog) {
        this.threadId = threadId;
        this.handler = handler;
        this.context = context;
        this.progressDialog = progressDialog;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        MessageUtils
                .runThreadDelete(this.context, this.threadId,
                        129,
                        new DeleteConversationRunnable(this));
    }
}
