package ect.emessager.esms.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import ect.emessager.esms.conversation.ScheduleMessageDb;

/**
 * Loads the scheduled messages and hands the cursor to the open schedule list.
 */
class RefreshThread extends Thread {
    private final Context context;

    RefreshThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Handler handler = ScheduleMessage.refreshHandler;
        if (handler == null) {
            return;
        }
        if (ScheduleMessage.database == null || !ScheduleMessage.database.isOpen()) {
            ScheduleMessage.dbHelper = new ScheduleMessageDb(context, ScheduleMessageDb.databaseName);
            ScheduleMessage.database = ScheduleMessage.dbHelper.getReadableDatabase();
        }
        SQLiteDatabase db = ScheduleMessage.database;
        Cursor cursor = db.rawQuery(ScheduleMessage.scheduleQuery, null);
        cursor.getCount();
        handler.obtainMessage(0, cursor).sendToTarget();
    }
}
