package ect.emessager.esms.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.util.AppDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The message log: table mms_log of the log database that callers name ("ect_mms_log"), each row
 * read as column name to text.
 */
public class MessageLogDB {
	static final String DATABASE_NAME = "ect_mms_log";

	public MessageLogDB() {
	}

	public MessageLogDB(ContentResolver resolver) {
	}

	private static MmsLogDbHelper helper(Context context, String name) {
		return new MmsLogDbHelper(context, AppDatabaseHelper.databaseNameFor(name));
	}

	/** Empties the log database named name. */
	public void remove(Context context, String name) {
		MmsLogDbHelper helper = helper(context, name);
		helper.getWritableDatabase().delete("mms_log", null, null);
		helper.close();
	}

	public List<Map<String, String>> queryAll(Context context, String name) {
		return query(context, name, null, null);
	}

	/** The rows matching where, newest first. */
	public List<Map<String, String>> query(Context context, String name, String where, String[] args) {
		MmsLogDbHelper helper = helper(context, name);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		Cursor c = helper.getReadableDatabase().query("mms_log", null, where, args, null, null, "date desc");
		try {
			while (c.moveToNext()) {
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					row.put(c.getColumnName(i), c.getString(i));
				}
				rows.add(row);
			}
		} finally {
			c.close();
			helper.close();
		}
		return rows;
	}

	/** The newest row of each number. */
	public List<Map<String, String>> querySnapshot(Context context, String name) {
		List<Map<String, String>> latest = new ArrayList<Map<String, String>>();
		Set<String> numbers = new HashSet<String>();
		for (Map<String, String> row : queryAll(context, name)) {
			if (numbers.add(String.valueOf(row.get("number")))) {
				latest.add(row);
			}
		}
		return latest;
	}

	/** Deletes the rows with the given ids; the count deleted. */
	public long delete(Context context, String clientTime, String[] ids) {
		MmsLogDbHelper helper = helper(context, DATABASE_NAME);
		SQLiteDatabase db = helper.getWritableDatabase();
		long deleted = 0;
		for (String id : ids) {
			deleted += db.delete("mms_log", "_id = ?", new String[] { id });
		}
		helper.close();
		return deleted;
	}
}
