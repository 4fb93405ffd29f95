/*
 * Keeps up to 20 recently used numbers that are not stored contacts, each with its last-use time,
 * in a SQLite table. recordRecentUser and removeRecentUser use a database the caller passes in,
 * but read SIM info through the static appContext, so a RecentUserDb must be built first. Numbers
 * are normalized against the SIM number before any lookup, so one number written in different
 * forms maps to one row.
 */
package ect.emessager.esms.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvafen.SecureContacts;

import ect.emessager.esms.misc.ConfigDelegate;
import ect.emessager.esms.misc.NumberFormatter;

public class RecentUserDb extends SQLiteOpenHelper {
	public static String databaseName = "RecentUser.db";
	private static int version = 1;
	private static String createSql = "create table recent_user (_id INTEGER PRIMARY KEY, phone_number text, last_time long)";
	/**
	 * Static, so the context of the most recently built helper is the one used.
	 */
	private static Context appContext;

	public RecentUserDb(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		appContext = context;
	}

	public RecentUserDb(Context context, String name) {
		this(context, name, null, RecentUserDb.version);
		appContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * A known number gets a fresh last_time. A new one is inserted, and when 20 or more rows
	 * already exist, the row with the smallest last_time is deleted first, so 20 rows stay 20.
	 */
	public static void recordRecentUser(SQLiteDatabase db, String phoneNumber) {
		if (SecureContacts.isStoredPhone(appContext, phoneNumber))
			return;

		String activeNumber = ConfigDelegate.getSimInfo(appContext);
		String recipient = NumberFormatter.normalize(activeNumber, phoneNumber);
		if (recipient.equals("+8600000000000"))
			return;

		Cursor itemCursor = db.rawQuery("select * from recent_user where phone_number=?",
				new String[] { recipient });
		Cursor countCursor = db.rawQuery("select * from recent_user", null);
		try {
			if (itemCursor != null) {
				if (itemCursor.getCount() > 0) {
					ContentValues cv = new ContentValues();
					cv.put("last_time", System.currentTimeMillis());
					db.update("recent_user", cv, "phone_number=?",
							new String[] { recipient });
				} else {
					ContentValues cv = new ContentValues();
					cv.put("phone_number", recipient);
					cv.put("last_time", System.currentTimeMillis());
					// keep at most 20 entries: drop the oldest before inserting
					if (countCursor.getCount() >= 20) {
						Cursor firstCursor = db
								.rawQuery(
										"select * from recent_user order by last_time asc LIMIT 1",
										null);
						firstCursor.moveToFirst();
						// Column 0 is _id, the first column of the table.
						int id = firstCursor.getInt(0);
						firstCursor.close();
						db.delete("recent_user", "_id=" + id, null);
						db.insert("recent_user", null, cv);
					} else {
						db.insert("recent_user", null, cv);
					}
				}
			}
		} finally {
			itemCursor.close();
			countCursor.close();
		}
		return;
	}

	/**
	 * Returns the number of deleted rows (0 when the number is absent), or -1 for the checked
	 * number.
	 */
	public static int removeRecentUser(SQLiteDatabase db, String recipient) {
		String SimInfo = ConfigDelegate.getSimInfo(appContext);
		String phoneNumber = NumberFormatter.normalize(SimInfo, recipient);
		if (phoneNumber.equals("+8600000000000")) {
			return -1;
		}
		return db.delete("recent_user", "phone_number = ?",
				new String[] { phoneNumber });
	}
}
