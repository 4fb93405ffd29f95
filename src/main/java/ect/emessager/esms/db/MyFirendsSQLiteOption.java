package ect.emessager.esms.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.util.AppDatabaseHelper;

import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.misc.NumberFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM friends (table firends of the friend database: number, state, petname, userid, eid) and
 * the phone-book numbers they are matched against.
 */
public class MyFirendsSQLiteOption {
	static final String DATABASE_NAME = "ect_friend";
	private static FriendDbHelper helper;
	private final ContentResolver resolver;

	public MyFirendsSQLiteOption() {
		this(null);
	}

	public MyFirendsSQLiteOption(ContentResolver resolver) {
		this.resolver = resolver;
	}

	public static synchronized void open(Context context) {
		if (helper == null) {
			helper = new FriendDbHelper(context, AppDatabaseHelper.databaseNameFor(DATABASE_NAME));
		}
	}

	public static synchronized void close() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	private static synchronized SQLiteDatabase database(Context context) {
		open(context);
		return helper.getWritableDatabase();
	}

	/** Closes whichever of the cursors are open and the database, if given. */
	public static void closeCursor(Cursor first, Cursor second, SQLiteDatabase db) {
		for (Cursor c : new Cursor[] { first, second }) {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/** The phone-book phone rows (uri null: all phone numbers). */
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return resolver.query(uri == null ? Phone.CONTENT_URI : uri, projection, selection, args, sortOrder);
	}

	/** Number to state of the friends matching where (null: all), numbers in the SIM's form. */
	public static Map<String, String> queryStates(Context context, String sim, String where) {
		Map<String, String> states = new HashMap<String, String>();
		Cursor c = database(context).query("firends", new String[] { "number", "state" }, where, null, null, null, null);
		try {
			while (c.moveToNext()) {
				states.put(NumberFormatter.format(sim, c.getString(0)), c.getString(1));
			}
		} finally {
			c.close();
		}
		return states;
	}

	public static Map<String, String> getFriendsByState(Context context, String sim, String where) {
		return queryStates(context, sim, where);
	}

	/**
	 * Every friend as the IM session keeps it: number, state, petname, eid, null, number,
	 * null, petname, userid, "Y", Contact.
	 */
	public Map<String, Object[]> loadFriends(Context context) {
		Map<String, Object[]> friends = new HashMap<String, Object[]>();
		Cursor c = database(context).query("firends", new String[] { "number", "state", "petname", "userid", "eid" },
				null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				String number = c.getString(0);
				friends.put(number, new Object[] { number, c.getString(1), c.getString(2), c.getString(4), null,
						number, null, c.getString(2), c.getString(3), "Y", Contact.getContact(number, false) });
			}
		} finally {
			c.close();
		}
		return friends;
	}

	/**
	 * The phone book by number in the SIM's form: number as stored, name, name, photo id, type,
	 * contact id, lookup key.
	 */
	public Map<String, Object[]> loadContacts(Context context, String sim) {
		Map<String, Object[]> contacts = new HashMap<String, Object[]>();
		Cursor c = query(null, new String[] { Phone.NUMBER, Phone.DISPLAY_NAME, Phone.PHOTO_ID, Phone.TYPE,
				Phone.CONTACT_ID, Phone.LOOKUP_KEY }, null, null, null);
		if (c == null) {
			return contacts;
		}
		try {
			while (c.moveToNext()) {
				String number = c.getString(0);
				if (number != null && number.length() > 2) {
					contacts.put(NumberFormatter.format(sim, number), new Object[] { number, c.getString(1),
							c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5) });
				}
			}
		} finally {
			c.close();
		}
		return contacts;
	}

	/** Inserts each friend, or updates the row that has its number. */
	public void saveFriends(Context context, List<ContentValues> friends) {
		SQLiteDatabase db = database(context);
		db.beginTransaction();
		try {
			for (ContentValues values : friends) {
				String number = values.getAsString("number");
				if (db.update("firends", values, "number = ?", new String[] { number }) == 0) {
					db.insert("firends", null, values);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void deleteFriend(Context context, String number) {
		database(context).delete("firends", "number = ?", new String[] { number });
	}
}
