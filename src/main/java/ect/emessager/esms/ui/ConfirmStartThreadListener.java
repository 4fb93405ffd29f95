/*
 * Dialog button handler that stores true in the static ComposeMessageActivity.userConfirmed flag
 * and then starts the worker thread given at construction.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class ConfirmStartThreadListener implements
        DialogInterface.OnClickListener {
    final ComposeMessageActivity owner;
    private final Thread worker;

    ConfirmStartThreadListener(ComposeMessageActivity callback, Thread prompt) {
        this.owner = callback;
        this.worker = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        ComposeMessageActivity.userConfirmed = true;
        // Starting after the write means the thread sees true; the same Thread object cannot be
        // started twice.
        worker.start();
    }
}
