/*
 * Binds the rows of a scheduled-message cursor to schedule_message_item views. newView inflates
 * each row. bindView casts the row to ScheduleMessageItem and passes it a ScheduleMessageData
 * built from the cursor's current row.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import ect.emessager.esms.R;

public class ScheduleMessageAdapter extends CursorAdapter {
    private final LayoutInflater inflater;
    private SQLiteDatabase database = null;

    public ScheduleMessageAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ScheduleMessageItem item = null;
        // CursorAdapter passes in the view made by newView. The layout root must be a
        // ScheduleMessageItem, or the cast fails.
        if (view == null) {
            item = (ScheduleMessageItem) inflater.inflate(R.layout.schedule_message_item, null);
        }
        else {
            item = (ScheduleMessageItem) view;
        }
        
        // The data object copies the current row's columns by fixed index.
        item.bind(context, new ScheduleMessageData(context, cursor));
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with the parent but not attaching keeps the layout params; the list attaches
        // the row itself.
        return inflater.inflate(R.layout.schedule_message_item, parent, false);
    }
}
