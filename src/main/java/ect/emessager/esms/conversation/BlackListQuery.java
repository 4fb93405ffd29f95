package ect.emessager.esms.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvafen.SecureSmsStore;
import com.util.AppDatabaseHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's local message databases by thread type (1000 its own store ect-msg, 1001 the secure
 * store ect-secure-info) and the store of SMS blocked by the black list (ect_black_sms): one
 * thread per sender, messages kept unread until shown.
 */
public class BlackListQuery {
	static final String BLOCKED_DATABASE = "ect_black_sms";
	private static final Map<String, AppDatabaseHelper> HELPERS = new HashMap<String, AppDatabaseHelper>();

	public static SQLiteDatabase getDatabase(Context context, int threadType) {
		if (threadType == 1001) {
			return SecureSmsStore.getDatabase(context);
		}
		return open(context, threadType == 1000 ? "ect-msg" : BLOCKED_DATABASE);
	}

	private static Context appContext;

	private static SQLiteDatabase open(Context context, String name) {
		synchronized (HELPERS) {
			// a new application (a new process, or a test) opens its own files
			if (appContext != context.getApplicationContext()) {
				appContext = context.getApplicationContext();
				HELPERS.clear();
			}
			AppDatabaseHelper helper = HELPERS.get(name);
			if (helper == null) {
				helper = new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor(name));
				HELPERS.put(name, helper);
			}
			return helper.getWritableDatabase();
		}
	}

	/** The unread blocked messages, newest first: address, body, thread_id, date, type4. */
	public static Cursor query(Context context) {
		return open(context, BLOCKED_DATABASE).query("sms",
				new String[] { "address", "body", "thread_id", "date", "type4" }, "read = 0", null, null, null, "date desc");
	}

	/** The blocked-store thread of the address, made when there is none yet. */
	public static long getThreadId(Context context, String address) {
		SQLiteDatabase db = open(context, BLOCKED_DATABASE);
		long addressId;
		Cursor c = db.query("canonical_addresses", new String[] { "_id" }, "address = ?", new String[] { address }, null,
				null, null);
		try {
			if (c.moveToFirst()) {
				addressId = c.getLong(0);
			} else {
				ContentValues values = new ContentValues();
				values.put("address", address);
				addressId = db.insert("canonical_addresses", null, values);
			}
		} finally {
			c.close();
		}
		String ids = String.valueOf(addressId);
		c = db.query("threads", new String[] { "_id" }, "recipient_ids = ?", new String[] { ids }, null, null, null);
		try {
			if (c.moveToFirst()) {
				return c.getLong(0);
			}
		} finally {
			c.close();
		}
		ContentValues values = new ContentValues();
		values.put("recipient_ids", ids);
		values.put("date", System.currentTimeMillis());
		return db.insert("threads", null, values);
	}

	/** Puts the new message into the thread row: snippet, date, count + added, read and error flags. */
	public static long updateThread(Context context, long threadId, String snippet, int added, int read, int error) {
		open(context, BLOCKED_DATABASE).execSQL(
				"update threads set snippet = ?, date = ?, message_count = message_count + ?, read = ?, error = ? where _id = ?",
				new Object[] { snippet, System.currentTimeMillis(), added, read, error, threadId });
		return threadId;
	}

	public static long insertMessage(Context context, long threadId, String idIm, String address, String subject,
			String body, int type, int type2, int type3, int type4) {
		ContentValues values = new ContentValues();
		values.put("thread_id", threadId);
		values.put("id_im", idIm);
		values.put("address", address);
		values.put("subject", subject);
		values.put("body", body);
		values.put("date", System.currentTimeMillis());
		values.put("read", 0);
		values.put("type", type);
		values.put("type2", type2);
		values.put("type3", type3);
		values.put("type4", type4);
		return open(context, BLOCKED_DATABASE).insert("sms", null, values);
	}
}
