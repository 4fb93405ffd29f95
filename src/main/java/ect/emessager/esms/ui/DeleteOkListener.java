package ect.emessager.esms.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.esms.conversation.ScheduleMessageDb;
import ect.emessager.esms.service.ScheduleMessageAlarmReceiver;

/**
 * Deletes the scheduled message of the adapter cursor's current row, cancels its alarm and
 * reloads the list.
 */
class DeleteOkListener implements DialogInterface.OnClickListener {
    final ScheduleMessage scheduleMessage;

    DeleteOkListener(ScheduleMessage scheduleMessage) {
        this.scheduleMessage = scheduleMessage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int id = scheduleMessage.adapter.getCursor().getInt(0);
        ScheduleMessageDb helper = new ScheduleMessageDb(scheduleMessage, ScheduleMessageDb.databaseName);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("scheduleMessage", "_id=?", new String[] { String.valueOf(id) });
        db.close();
        helper.close();
        Intent intent = new Intent(scheduleMessage, ScheduleMessageAlarmReceiver.class);
        AlarmManager alarm = (AlarmManager) scheduleMessage.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(PendingIntent.getBroadcast(scheduleMessage, id, intent, PendingIntent.FLAG_IMMUTABLE));
        ScheduleMessage.refreshSchedule(scheduleMessage);
    }
}
