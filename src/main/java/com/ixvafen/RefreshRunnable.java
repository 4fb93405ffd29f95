package com.ixvafen;

import android.widget.CursorAdapter;

/**
 * Requeries the call list so rows changed elsewhere show.
 */
class RefreshRunnable implements Runnable {
    final CallRecordsList owner;

    RefreshRunnable(CallRecordsList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((CursorAdapter) owner.getListAdapter()).getCursor().requery();
    }
}
