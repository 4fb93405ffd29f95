package com.ixvafen;

import android.view.View;

/**
 * Runnable type used to hide the warning view in the UI thread.
 *
 */
class HideWarningRunnable implements Runnable{
    final ContactControl owner;
    
    HideWarningRunnable(ContactControl ctx) {owner=ctx;}

    /**
     * Changes a view, so it must run on the UI thread.
     */
    public void run(){
        owner.selectionPanel.setVisibility(View.GONE);
    }
}
