package ect.emessager.main.user.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class USQLiteHelper extends SQLiteOpenHelper {

	USQLiteHelper(Context context) {
		super(context, USQLiteOption.DATABASE, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + USQLiteOption.ORDERS + " (_id INTEGER PRIMARY KEY, order_id TEXT, time TEXT,"
				+ " amount TEXT, item TEXT, pay_partner TEXT, pay_channel_id TEXT, body TEXT, state TEXT)");
		db.execSQL("CREATE TABLE " + USQLiteOption.EMONEY + " (_id INTEGER PRIMARY KEY, amount TEXT, item TEXT, time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
