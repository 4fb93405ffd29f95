/*
 * Run on the UI thread by CallRecordsClickListener in list mode 3. Deletes the given row from the
 * black-list calls table through BlackListDb, then requeries the list adapter's cursor so the
 * removed call disappears.
 */
package com.ixvafen;

import com.ixvafen.BlackList.BlackListDb;

class DeleteBlackListEntryRunnable implements Runnable {
    private final long rowId;
    final CallRecordsClickListener clickListener;

    DeleteBlackListEntryRunnable(CallRecordsClickListener clickListener, long rowId) {
        this.clickListener = clickListener;
        this.rowId = rowId;
    }

    @Override
    public void run() {
        BlackListDb.deleteCall(clickListener.callRecordsList, rowId);
        ((CallLogAdapter) clickListener.callRecordsList.getListAdapter()).getCursor().requery();
    }
}
