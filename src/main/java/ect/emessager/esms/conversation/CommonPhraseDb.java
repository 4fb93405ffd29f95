/*
 * SQLite helper for a common_phrases table that holds an integer _id and one text content column
 * per phrase, at schema version 1. onUpgrade does nothing, so a version change leaves the existing
 * table as it is.
 */
package ect.emessager.esms.conversation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CommonPhraseDb extends SQLiteOpenHelper {
	public static String databaseName = "CommonPhrases.db";
	private static int version = 1;
	private static String createSql = "create table common_phrases"
			+ " (_id INTEGER PRIMARY KEY, content text)";

	public CommonPhraseDb(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Uses the default cursor factory and the class's version 1.
	 */
	public CommonPhraseDb(Context context, String name) {
		this(context, name, null, CommonPhraseDb.version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
