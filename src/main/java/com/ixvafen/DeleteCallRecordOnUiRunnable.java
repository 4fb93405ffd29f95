/*
 * Run on the UI thread by CallRecordsClickListener when the message mode is not 0. Deletes the row
 * through CallDatabase.deleteCall and requeries the list adapter's cursor to refresh the display.
 */
package com.ixvafen;

class DeleteCallRecordOnUiRunnable implements Runnable {
    private final long rowId;
    final CallRecordsClickListener clickListener;

    DeleteCallRecordOnUiRunnable(CallRecordsClickListener clickListener, long rowId) {
        this.clickListener = clickListener;
        this.rowId = rowId;
    }

    @Override
    public void run() {
        CallDatabase.deleteCall(clickListener.callRecordsList, rowId);
        ((CallLogAdapter) clickListener.callRecordsList.getListAdapter()).getCursor().requery();
    }
}
