/*
 * Run on the UI thread by CallRecordsClickListener when the message mode is 0 and the list mode is
 * 1. Deletes the row through CallDatabase.deleteCall, then requeries the list adapter's cursor so
 * the list shows the deletion.
 */
package com.ixvafen;

class DeleteCallRecordRunnable implements Runnable {
    private final long rowId;
    final CallRecordsClickListener clickListener;

    DeleteCallRecordRunnable(CallRecordsClickListener clickListener, long rowId) {
        this.clickListener = clickListener;
        this.rowId = rowId;
    }

    @Override
    public void run() {
        CallDatabase.deleteCall(clickListener.callRecordsList, rowId);
        ((CallLogAdapter) clickListener.callRecordsList.getListAdapter()).getCursor().requery();
    }
}
