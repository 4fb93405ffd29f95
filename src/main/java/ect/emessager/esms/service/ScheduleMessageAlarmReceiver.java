package ect.emessager.esms.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvafen.ContactListItem;

import ect.emessager.esms.conversation.ScheduleMessageDb;
import ect.emessager.esms.ui.ComposeScheduleMessage;

/**
 * Sends one scheduled SMS. For a repeating entry it stores the next run and sets the alarm for it.
 */
public class ScheduleMessageAlarmReceiver extends BroadcastReceiver {
    public static String destroyAction = "action_destory_Sms";

    @Override
    public void onReceive(Context context, Intent in) {

        String toWhom = in.getStringExtra("toWhom");
        String body = in.getStringExtra("body");
        long mId = in.getLongExtra("mId",0);
        String query = "select * from scheduleMessage where _id="+mId;
        // The SMS is sent before the row is read, so it goes out even when no row exists for mId.
        ContactListItem.sendSms(context,toWhom,body, "ScheduleMessageAlarmReceiver");

        ScheduleMessageDb dbHelper = new ScheduleMessageDb(
                context, ScheduleMessageDb.databaseName);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        try{
            if(cursor!=null&&cursor.moveToFirst()){
                // Columns are read by position from select *, so these indexes depend on the
                // table's column order.
                long startTime = cursor.getLong(3);
                int updateDate = cursor.getInt(4);
                String updateDes = cursor.getString(5);
                long endTime = cursor.getLong(6);
                // With updateDate 0 the row is deleted after this send.
                if(updateDate==0){
                    database.delete("scheduleMessage", "_id="+mId, null);
                }else{
                    // 计算下一次时间
                    startTime = ComposeScheduleMessage.calculateNextTime(startTime, updateDate, updateDes, endTime, true);
                    ContentValues values = new ContentValues();
                    values.put("nextStartTime", startTime);
                    values.put("lastRunTime", System.currentTimeMillis());
                    database.update("scheduleMessage",values,"_id="+mId,null);

                    // If the computed time is not in the future, no alarm is set. The row stays,
                    // but it does not fire again from here.
                    if(startTime>System.currentTimeMillis()){
                        Intent alarmIntent = new Intent(context, ScheduleMessageAlarmReceiver.class);
                        alarmIntent.putExtra("toWhom", toWhom);
                        alarmIntent.putExtra("body", body);
                        alarmIntent.putExtra("mId", mId);
                        // mId is the request code and FLAG_UPDATE_CURRENT is set, so each message
                        // keeps a single alarm that later calls replace.
                        PendingIntent sendIntent = PendingIntent.getBroadcast(context, (int) mId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // On newer Android versions set() may deliver the alarm somewhat later
                        // than startTime.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, sendIntent);
                    }
                }
            }
        }finally {
            if(cursor!=null&&!cursor.isClosed())
                cursor.close();
        }
        database.close();
        dbHelper.close();
    }
}
