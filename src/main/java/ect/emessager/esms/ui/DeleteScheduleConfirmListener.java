/*
 * On confirmation, deletes one scheduled message from the local schedule database, cancels its
 * alarm and refreshes the schedule. The row id ties these steps together: it is the delete key
 * and, cast to int, the alarm's request code.
 */
package ect.emessager.esms.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.esms.conversation.ScheduleMessageDb;
import ect.emessager.esms.service.ScheduleMessageAlarmReceiver;

class DeleteScheduleConfirmListener implements DialogInterface.OnClickListener {
    final DeleteScheduleClickListener deleteClickListener;

    DeleteScheduleConfirmListener(DeleteScheduleClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SQLiteDatabase database = null;
        long messageId = deleteClickListener.item.scheduleMessage.getId();
        ScheduleMessageDb db = null;
        if (null == database) {
            db = new ScheduleMessageDb(deleteClickListener.item.context, ScheduleMessageDb.databaseName);
            database = db.getWritableDatabase();
        }

        // The clause matches a single row by its primary key.
        String whereClause = "_id=" + messageId;
        database.delete("scheduleMessage", whereClause, null);
        // Both the database handle and its helper are closed before the alarm is cancelled.
        database.close();
        db.close();
        
        Intent intent = new Intent(deleteClickListener.item.context, ScheduleMessageAlarmReceiver.class);
        // AlarmManager.cancel removes alarms whose PendingIntent matches this one by target
        // component and request code. Here the code is (int)messageId, so row 42 gives request
        // code 42.
        PendingIntent sender = PendingIntent.getBroadcast(deleteClickListener.item.context, (int)messageId, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) deleteClickListener.item.context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(sender);
        
        // Runs last, after the row is gone, so reloading the schedule no longer finds it.
        ScheduleMessage.refreshSchedule(deleteClickListener.item.context);
    }
}
