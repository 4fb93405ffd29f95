/*
 * Background pass, started for ScheduleMessageService, that re-arms each scheduled message
 * returned by listQuery and then sets up self-destruct alarms. Overdue rows trigger a prompt
 * through the service handler, and one-shot overdue rows are deleted. Future rows get
 * nextStartTime and lastRunTime updated and an alarm to ScheduleMessageAlarmReceiver. It then arms
 * a midnight alarm for StartScheduleSmsAlarmReceiver, whose ScheduleSmsThread arms the next
 * midnight, so the runs repeat daily.
 */
package ect.emessager.esms.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ect.common.StringUtil;
import com.util.AppDatabaseHelper;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.ScheduleMessageDb;
import ect.emessager.esms.ui.ComposeScheduleMessage;

import java.util.Calendar;

class ScheduleMessageThread extends Thread {
    final ScheduleMessageService service;
    
    ScheduleMessageThread(ScheduleMessageService thread)
    {
        service = thread;
    }

	@Override
	public void run() {
		
		// Locking on the service makes concurrent runs create the ScheduleMessageDb helper only
		// once and share its writable database.
		synchronized (service) {
			if (service.dbHelper == null)
				service.dbHelper = new ScheduleMessageDb(service, ScheduleMessageDb.databaseName);
			service.database = service.dbHelper.getWritableDatabase();
		}

		Cursor cursor = service.database.rawQuery(ScheduleMessageService.listQuery, null);
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Column order follows listQuery: 0 id, 1 recipients, 2 body, 3 start time, 4
					// repeat type, 5 repeat rule, 6 repeat interval, 7 first time.
					long firstTime = cursor.getLong(7);
					long id = cursor.getLong(0);
					String to = cursor.getString(1);
					String body = cursor.getString(2);
					long startTime = cursor.getLong(3);
					int repeatType = cursor.getInt(4);
					String repeatRule = cursor.getString(5);
					long repeatInterval = cursor.getLong(6);
					long start = ComposeScheduleMessage.calculateNextTime(startTime, repeatType,
							repeatRule, repeatInterval, false);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(start);
					if (start < System.currentTimeMillis()) {
						// Posting to the service handler runs the activity start on that handler's
						// thread instead of this worker thread.
						service.handler.post(new OutOfDateAlertRunnable(this, to, start, body));
						// Repeat type 0 is one-shot, so it is removed once overdue; repeating rows
						// are kept but get no alarm in this pass.
						if (repeatType == 0) {
							service.database.delete(
									"scheduleMessage", "_id=" + id, null);
						}
						continue;
					}
					ContentValues values = new ContentValues();
					values.put("nextStartTime", start);
					values.put("lastRunTime", System.currentTimeMillis());
					service.database.update("scheduleMessage", values,
							"_id=" + id, null);
					Intent intent = new Intent(service,
							ScheduleMessageAlarmReceiver.class);
					intent.putExtra("toWhom", to);
					intent.putExtra("body", body);
					intent.putExtra("mId", id);
					// Using the row id as the request code gives each row its own PendingIntent,
					// so setting it again replaces that row's earlier alarm.
					PendingIntent pendingItent = PendingIntent.getBroadcast(service,
							(int) id, intent, PendingIntent.FLAG_IMMUTABLE);
					AlarmManager am1 = (AlarmManager) service
							.getSystemService(Context.ALARM_SERVICE);
					am1.set(AlarmManager.RTC_WAKEUP, start, pendingItent);
				}
			}
			
			Calendar calendar1 = Calendar.getInstance();
			Calendar calendar2 = Calendar.getInstance();
			calendar2.setTimeInMillis(System.currentTimeMillis());
			// Setting DATE to today plus one and zeroing the hour, minute and second targets the
			// coming midnight. Calendar's lenient rollover turns day 31 plus one into the 1st of
			// the next month.
			calendar1.set(calendar1.DATE, calendar2.get(Calendar.DATE) + 1);
			calendar1.set(Calendar.HOUR_OF_DAY, 0);
			calendar1.set(Calendar.MINUTE, 0);
			calendar1.set(Calendar.SECOND, 0);
			Intent intent = new Intent(service, StartScheduleSmsAlarmReceiver.class);
			// Request code 0 with the same receiver matches the PendingIntent that
			// ScheduleSmsThread builds, so either thread's set replaces the single midnight alarm.
			PendingIntent pendingItent = PendingIntent.getBroadcast(service, 0,
					intent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager am1 = (AlarmManager) service
					.getSystemService(Context.ALARM_SERVICE);
			am1.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(),
					pendingItent);
			
			// 启动定时短信销毁
						String DATABASE_NAME = AppDatabaseHelper.databaseNameFor("ect-msg");
						AppDatabaseHelper dbHelper = new AppDatabaseHelper(((Context)service),
								DATABASE_NAME);
						SQLiteDatabase db = dbHelper.getWritableDatabase();
						// Matches only read and seen messages whose body contains a line break
						// followed by *#:, which carry the B and K fields parsed below.
						String sql = "select * from sms where read = 1 and seen = 1 and body like '%\n*#:%'";
						Cursor cur = db.rawQuery(sql, null);
						try {
						long now = System.currentTimeMillis();
						while (cur.moveToNext()) {
							StringUtil su = new StringUtil();
							String body = cur.getString(cur.getColumnIndex("body"));
							String B = su.extractField(body, "B");
							int messageId = cur.getInt(cur.getColumnIndex("_id"));
							if (B == null)
								continue;
							int index;
							try {
								index = Integer.parseInt(B);
							} catch (NumberFormatException e) {
								continue;
							}
							int[] array = service.getResources().getIntArray(R.array.destroy_time_entry);
							int destroy_time = 0;
							// An index outside the array leaves destroy_time at 0, so a message
							// with a past K is deleted at once by the check below.
							for (int i = 0; i < array.length; i++) {
								if (index == i) { // 所选销毁时间
									destroy_time = array[i];
									break;
								}
							}
							String K = su.extractField(body, "K");
							if (K == null)
								continue;
							long L = Long.parseLong(su.extractField(body, "K"));
							// K is used as a millisecond timestamp and destroy_time as seconds.
							// With destroy_time 60 and K 70000 ms ago, the message is deleted.
							// With K 30000 ms ago, an alarm is set 30000 ms from now.
							if (now - L > destroy_time * 1000) {
								db.delete("sms", "_id=" + messageId, null);
								continue;
							}

							Intent intentAlarm = new Intent(service, DeleteSmsAlarmReceiver.class);
							// Appending the current time to the action makes each intent distinct,
							// and messageId as the request code keeps one PendingIntent per
							// message.
							intentAlarm
									.setAction(DeleteSmsAlarmReceiver.destroyAction
											+ System.currentTimeMillis());
							intentAlarm.putExtra("MessageType",
									cur.getInt(cur.getColumnIndex("type2")));
							intentAlarm.putExtra("messageId", messageId);
							intentAlarm.putExtra("destroy_time", destroy_time);
							PendingIntent pi = PendingIntent.getBroadcast(service,
									messageId, intentAlarm,
									PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
							Calendar calendar = Calendar.getInstance();
							calendar.setTimeInMillis(now);
							calendar.add(Calendar.MILLISECOND,
									(int) (destroy_time * 1000 - (now - L)));
							AlarmManager am = (AlarmManager) service
									.getSystemService(Context.ALARM_SERVICE);
							am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
						}
						} finally {
							cur.close();
							db.close();
							dbHelper.close();
						}
		} finally {
			cursor.close();
		}
	}
}
