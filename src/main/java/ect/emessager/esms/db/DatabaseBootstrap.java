package ect.emessager.esms.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.util.AppDatabaseHelper;

import ect.emessager.esms.conversation.CommonPhraseDb;
import ect.emessager.esms.conversation.RecentUserDb;
import ect.emessager.esms.conversation.ScheduleMessageDb;

/** Creates (or upgrades) every database of the app at start, so later readers find their tables. */
public class DatabaseBootstrap {

	public static void init(Context context) {
		for (String name : AppDatabaseHelper.databaseNames) {
			open(new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor(name)));
		}
		open(new RecentUserDb(context, AppDatabaseHelper.databaseNameFor(RecentUserDb.databaseName)));
		open(new ScheduleMessageDb(context, AppDatabaseHelper.databaseNameFor(ScheduleMessageDb.databaseName)));
		open(new CommonPhraseDb(context, AppDatabaseHelper.databaseNameFor(CommonPhraseDb.databaseName)));
		DatabaseHelper.getDatabase(context).close();
	}

	private static void open(SQLiteOpenHelper helper) {
		helper.getWritableDatabase();
		helper.close();
	}
}
