/*
 * Opens the SQLite database that holds the mms_log table, creating that table with one statement
 * on first open. The default constructor uses version 1, and onUpgrade has an empty body, so
 * raising the version changes no schema.
 */
package ect.emessager.esms.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MmsLogDbHelper extends SQLiteOpenHelper
{
	
    public MmsLogDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
		super(context, name, factory, version);
		}

	public MmsLogDbHelper(Context context, String name, int version)
	{
		this(context, name, null, version);
	}

	public MmsLogDbHelper(Context context, String name)
	{
		this(context, name, 1);
	}
	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Log.d("create table","create table mms_log (_id int , date varchar(50) , number varchar(50) , name varchar(50) , read int , type int ,protocol int)");
		// The columns carry no key or constraint, so rows with the same _id are all accepted.
		db.execSQL("create table mms_log (_id int , date varchar(50) , number varchar(50) , name varchar(50) , read int , type int ,protocol int)");
	}
	
	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

}
