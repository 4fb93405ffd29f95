/*
 * Receives the midnight alarm set by the scheduling threads and runs ScheduleSmsThread, which
 * fills the dbHelper and database fields here and runs scheduleQuery.
 */
package ect.emessager.esms.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.esms.conversation.ScheduleMessageDb;

public class StartScheduleSmsAlarmReceiver extends BroadcastReceiver {
	
	String tag = "StartScheduleSmsAlarmReceiver";
	public static  String actionDestroySms = "action_destory_Sms";

	ScheduleMessageDb dbHelper;
	SQLiteDatabase database = null;
	
	static String scheduleQuery =
		  "select * from scheduleMessage order by createDay desc"; 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The database work runs on a new thread so that onReceive returns without waiting for it.
		Thread t = new ScheduleSmsThread(this, context);
		t.start();
	}
}
