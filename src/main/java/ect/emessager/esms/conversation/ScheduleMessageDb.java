/*
 * SQLite helper that creates the scheduleMessage table, one row per message, with columns for
 * address, body, schedule time, repeat type and days, last run time, next start time, status and
 * creation day. The schema is version 1, and onUpgrade leaves the table unchanged.
 */
package ect.emessager.esms.conversation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScheduleMessageDb extends SQLiteOpenHelper {
	public static String databaseName = "ScheduleMessage.db";
	private static int version = 1;
	private static String createSql = "create table scheduleMessage (_id INTEGER PRIMARY KEY,"
			+ "address text, body text, scheduleTime long, repeatType integer, repeatDay text, "
			+ "lastRunTime long,nextStartTime long,status int,createDay long)";

	public ScheduleMessageDb(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Uses the default cursor factory and version 1.
	 */
	public ScheduleMessageDb(Context context, String name) {
		this(context, name, null, ScheduleMessageDb.version);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
