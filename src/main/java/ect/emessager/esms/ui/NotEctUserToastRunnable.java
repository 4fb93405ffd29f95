/*
 * Runnable that shows a long toast of the given prefix followed by the not_ect_user_can_not_use
 * string; Toast.makeText needs a thread with a Looper, so it must run on one.
 */
package ect.emessager.esms.ui;

import android.widget.Toast;

import ect.emessager.esms.R;

class NotEctUserToastRunnable implements Runnable {
    final ComposeMessageActivity owner;
    private final String prefix;

    NotEctUserToastRunnable(ComposeMessageActivity callback, String prefix) {
        this.owner = callback;
        // A null prefix appears as the text "null" through string concatenation.
        this.prefix = prefix;
    }

    @Override
    public void run() {
        Toast.makeText(owner, this.prefix + owner.getResources().getString(R.string.not_ect_user_can_not_use), Toast.LENGTH_LONG)
         .show();
    }
}
