/*
 * Dialog button handler that stores false in the static ComposeMessageActivity.userConfirmed flag
 * and then starts the worker thread given at construction.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class CancelStartThreadListener implements
        DialogInterface.OnClickListener {
    final ComposeMessageActivity owner;
    private final Thread worker;

    CancelStartThreadListener(ComposeMessageActivity callback, Thread prompt) {
        this.owner = callback;
        this.worker = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        ComposeMessageActivity.userConfirmed = false;
        // Starting the thread after the write means it sees false, and a Thread can be started
        // only once per instance.
        worker.start();
    }
}
