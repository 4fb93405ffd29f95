package com.ixvafen;

import android.widget.CursorAdapter;

import com.ixvafen.BlackList.BlackListDb;

/**
 * Deletes one call row from the database the screen shows (mode 3 the black-list log, else the
 * private call database) and requeries the list. System log rows are deleted by the row itself.
 */
class DeleteRunnable implements Runnable {
    final CallRecordsList owner;
    private final long id;

    DeleteRunnable(CallRecordsList owner, long id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        if (CallRecordsList.mode == 3) {
            BlackListDb.deleteCall(owner, id);
        } else {
            CallDatabase.deleteCall(owner, id);
        }
        ((CursorAdapter) owner.getListAdapter()).getCursor().requery();
    }
}
