/*
 * Fills this list activity from one of three call stores: the system call log provider, the
 * "calls" table of CallDatabase, or the "calls" table of BlackListDb. Each loader turns a null
 * sort into newest-first by date and hands the cursor to the activity so that its lifetime follows
 * the activity's. It then binds the cursor through a CallLogAdapter that maps each row onto the
 * number, name, date and arrow views of the call-row layout. The mode number given to the adapter
 * matches the store the cursor came from.
 */
package com.ixvafen;

import android.database.Cursor;
import android.provider.CallLog;

import com.ixvafen.BlackList.BlackListDb;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.ConversationList;

import security.Setting.Activity.ECTListActivity;

public class BaseContactList extends ECTListActivity {
    protected String defaultSort = "DESC"; // default descending order

    // mode: 0: system call log, 1: separate call log DB, 3: blacklist call log
    protected void loadCalls(String where, String sort, int mode) {
        // Callers pass null to get the newest calls first; a non-null sort is used as given.
        if (sort == null) {
            sort = "date DESC";
        }

        Cursor c = null;
        if (mode == 0) {
            // The where string is the selection with no arguments, so a null where returns every
            // row.
            c = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, where, null, sort);
        } else if (mode == 1) {
            c = CallDatabase.getDatabase(this).query("calls", null, where, null, null, null, sort);
            c.moveToNext();
        } else if (3 == mode) {
            c = BlackListDb.getDatabase(this).query("calls", null, where, null, null, null, sort);
        }
        // startManagingCursor ties the cursor to the activity lifecycle, so the activity, not this
        // method, closes it.
        startManagingCursor(c);
        CallLogAdapter adapter = new CallLogAdapter(this, R.layout.call_records_list_item, c, null,
                new int[] { R.id.contact_number, R.id.name, R.id.call_date, R.id.CallinArrow }, mode);
        setListAdapter(adapter);
    }

    // load list of calls from the system call log or the separate DB, depending on the conversation mode
    protected void loadDefaultCalls(String where, String sort) {
        if (sort == null) {
            sort = "date DESC";
        }
        Cursor c;
        int mode;
        // A message mode of 0 reads the system call log; any other value reads CallDatabase, and
        // the adapter mode is set to 0 or 1 to match.
        if (ConversationList.getMessageMode() == 0) {
            c = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, where, null, sort);
            mode = 0;
        } else {
            c = CallDatabase.getDatabase(this).query("calls", null, where, null, null, null, sort);
            c.moveToNext();
            mode = 1;
        }
        startManagingCursor(c);
        CallLogAdapter adapter = new CallLogAdapter(this, R.layout.call_records_list_item, c, null,
                new int[] { R.id.contact_number, R.id.name, R.id.call_date, R.id.CallinArrow }, mode);
        setListAdapter(adapter);
    }

    // load list of calls from separated DB
    protected void loadDatabaseCalls(String where, String sort) {
        if (sort == null) {
            sort = "date DESC";
        }
        // Unlike loadDefaultCalls, this reads CallDatabase whatever the message mode, and it
        // always passes adapter mode 1.
        Cursor c = CallDatabase.getDatabase(this).query("calls", null, where, null, null, null, sort);
        c.moveToNext();
        startManagingCursor(c);
        CallLogAdapter adapter = new CallLogAdapter(this, R.layout.call_records_list_item, c, null,
                new int[] { R.id.contact_number, R.id.name, R.id.call_date, R.id.CallinArrow }, 1);
        setListAdapter(adapter);
    }
}
