package ect.emessager.esms.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.esms.conversation.RecentUserDb;

/** RecentUserDb (the recent recipients) under the names the contact picker uses. */
public class RecentContactsDbHelper extends RecentUserDb {
	public static final String DATABASE_NAME = RecentUserDb.databaseName;

	public RecentContactsDbHelper(Context context, String name) {
		super(context, name);
	}

	public static int deleteByNumber(SQLiteDatabase db, String number) {
		return removeRecentUser(db, number);
	}
}
