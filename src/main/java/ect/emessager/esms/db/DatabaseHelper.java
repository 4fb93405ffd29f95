package ect.emessager.esms.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.util.AppDatabaseHelper;

/** lockprograme.db: the programs the user locked (userlockprograme: _id, uname). */
public class DatabaseHelper {

	public static SQLiteDatabase getDatabase(Context context) {
		SQLiteDatabase db = context.openOrCreateDatabase(AppDatabaseHelper.databaseNameFor("lockprograme.db"),
				Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists userlockprograme(_id integer primary key autoincrement, uname text not null)");
		return db;
	}
}
