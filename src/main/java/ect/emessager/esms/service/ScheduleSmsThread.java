/*
 * Runs on each midnight alarm from StartScheduleSmsAlarmReceiver and arms send alarms for
 * scheduled messages due later the same day. When a row's first time has passed, this thread
 * raises the out-of-date prompt directly, and one-shot rows are deleted. Rows whose next time is
 * today and still ahead get nextStartTime and lastRunTime updated and an alarm to
 * ScheduleMessageAlarmReceiver. The run ends by arming the next midnight, so the chain repeats
 * daily.
 */
package ect.emessager.esms.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.conversation.ScheduleMessageDb;
import ect.emessager.esms.ui.AlertScheduleMessageOutOfDate;
import ect.emessager.esms.ui.ComposeScheduleMessage;
import ect.emessager.esms.ui.TextUtil;

import java.util.Calendar;

class ScheduleSmsThread extends Thread {
    private final Context context;
    final StartScheduleSmsAlarmReceiver receiver;
    
    ScheduleSmsThread(StartScheduleSmsAlarmReceiver smsThread,Context cxt)
    {
        receiver = smsThread;
        context = cxt;
    }

	@Override
	public void run() {
		// A fresh helper is opened on every run and kept in the receiver's fields.
		receiver.dbHelper = new ScheduleMessageDb(context, ScheduleMessageDb.databaseName);
		receiver.database = receiver.dbHelper.getWritableDatabase();

		Cursor cursor = receiver.database.rawQuery(StartScheduleSmsAlarmReceiver.scheduleQuery, null);
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					long firstTime = cursor.getLong(7);
					long id = cursor.getLong(0);
					String to = cursor.getString(1);
					String body = cursor.getString(2);
					long startTime = cursor.getLong(3);
					int repeatType = cursor.getInt(4);
					String repeatRule = cursor.getString(5);
					long repeatInterval = cursor.getLong(6);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(firstTime);
					Calendar calendar2 = Calendar.getInstance();
					if (firstTime >= calendar2.getTimeInMillis()){
						calendar2.setTimeInMillis(System.currentTimeMillis());
						// Only the day of the month is compared: if today is the 10th, a first
						// time on the 12th is skipped until a later midnight run.
						if (calendar.get(Calendar.DATE) > calendar2.get(Calendar.DATE)){
							continue;
						}
					} else {
              // the scheduled time has passed: offer to send it now
              Intent alert = new Intent(context, AlertScheduleMessageOutOfDate.class);
              alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
              String recipientString = Contact.getContact(to, false).getNameAndNumber();
              alert.putExtra("showMessageBody", "计划" + TextUtil.formatTimeStamp(context, firstTime, true) + "发给" + recipientString + "的定时短信过期。\n内容：" + body + "\n是否现在发送?");
              alert.putExtra("toWhom", to);
              alert.putExtra("messageBody", body);
              // Unlike ScheduleMessageThread, this starts the prompt straight from the worker
              // thread with the receiver's context rather than through a handler.
              context.startActivity(alert);
              if (repeatType == 0) {
                receiver.database.delete("scheduleMessage",
                            "_id=" + id, null);
              }
					}
					// The day check below uses start's calendar.
					long start = ComposeScheduleMessage.calculateNextTime(startTime, repeatType,
							repeatRule, repeatInterval, false);
					calendar.setTimeInMillis(start);
					// Next times already past are skipped, and future ones on a later day of the
					// month are left for a later run, so only times still ahead today get an
					// alarm.
					if (start >= calendar2.getTimeInMillis()) {
						calendar2.setTimeInMillis(System.currentTimeMillis());
						if (calendar.get(Calendar.DATE) > calendar2.get(Calendar.DATE)){
							continue;
						}
					}else{
						continue;
					}
					ContentValues values = new ContentValues();
					values.put("nextStartTime", start);
					values.put("lastRunTime", System.currentTimeMillis());
					receiver.database.update("scheduleMessage", values,
							"_id=" + id, null);
					Intent intent = new Intent(context,
							ScheduleMessageAlarmReceiver.class);
					intent.putExtra("toWhom", to);
					intent.putExtra("body", body);
					intent.putExtra("mId", id);
					// The row id as the request code matches the PendingIntent that
					// ScheduleMessageThread builds for the same row, so either set replaces that
					// row's alarm.
					PendingIntent pendingItent = PendingIntent.getBroadcast(context,
							(int) id, intent, PendingIntent.FLAG_IMMUTABLE);
					AlarmManager am1 = (AlarmManager) context
							.getSystemService(Context.ALARM_SERVICE);
					am1.set(AlarmManager.RTC_WAKEUP, start, pendingItent);
				}
			}

			Calendar calendar1 = Calendar.getInstance();
			Calendar calendar2 = Calendar.getInstance();
			calendar2.setTimeInMillis(System.currentTimeMillis());
			// Same midnight computation and request code 0 as ScheduleMessageThread, so the two
			// share one pending midnight alarm.
			calendar1.set(calendar1.DATE, calendar2.get(Calendar.DATE) + 1);
			calendar1.set(Calendar.HOUR_OF_DAY, 0);
			calendar1.set(Calendar.MINUTE, 0);
			calendar1.set(Calendar.SECOND, 0);
			Intent intent = new Intent(context, StartScheduleSmsAlarmReceiver.class);
			PendingIntent pendingItent = PendingIntent.getBroadcast(context, 0,
					intent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager am1 = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			am1.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(),
					pendingItent);

		} finally {
			cursor.close();
		}
	}
}
