package ect.emessager.esms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;

import com.util.AppDatabaseHelper;

import ect.emessager.esms.conversation.ScheduleMessageDb;
import ect.emessager.esms.network.NetworkRequestHandler;
import ect.emessager.esms.service.ScheduleMessageService;

/**
 * Start-up work that MmsApp leaves to a thread: when there are scheduled messages or read
 * self-destroying ones, ScheduleMessageService sets their alarms (and the midnight rescan); and
 * connectivity changes go to NetworkRequestHandler, which replays the server requests held back
 * while offline.
 */
public class BackgroundInit implements Runnable {
	private final Context context;

	public BackgroundInit(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		if (count(new ScheduleMessageDb(context, ScheduleMessageDb.databaseName), "scheduleMessage", null) > 0
				|| count(new AppDatabaseHelper(context, "ect-msg"), "sms",
						"read = 1 and seen = 1 and body like '%\n*#:%'") > 0) {
			context.startService(new Intent(context, ScheduleMessageService.class));
		}
		final NetworkRequestHandler requests = new NetworkRequestHandler();
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				requests.startListening(context, intent.getAction());
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private static long count(SQLiteOpenHelper helper, String table, String where) {
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			return DatabaseUtils.queryNumEntries(db, table, where);
		} finally {
			helper.close();
		}
	}
}
