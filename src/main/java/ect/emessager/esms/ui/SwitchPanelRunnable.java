/*
 * Hides the placeholder panel and shows the main panel, as a Runnable that can be posted to run
 * later on the UI thread.
 */
package ect.emessager.esms.ui;

import android.view.View;

class SwitchPanelRunnable implements Runnable {
    final ComposeMessageActivity owner;

    SwitchPanelRunnable(ComposeMessageActivity callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.placeholderPanel.setVisibility(View.GONE);
        owner.mainPanel.setVisibility(View.VISIBLE);
    }
}
