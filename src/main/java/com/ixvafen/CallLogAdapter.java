package com.ixvafen;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;

import com.ixvafen.contact.CallRecord;

/**
 * Binds call rows to CallListItem views. Mode 0 is the system log, 1 the private call database
 * and 3 the black-list log, whose rows have no actions. Content changes requery the cursor.
 */
public class CallLogAdapter extends ResourceCursorAdapter {
    private final int mode;

    public CallLogAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int mode) {
        super(context, layout, c, true);
        this.mode = mode;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CallListItem item = (CallListItem) view;
        item.setMode(mode);
        item.bind(new CallRecord(cursor));
        if (mode == 3) {
            item.setActionsVisibility(View.GONE);
        }
    }
}
