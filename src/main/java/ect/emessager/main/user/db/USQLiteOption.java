package ect.emessager.main.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ect.emessager.main.store.bean.ConsumeOrder;
import ect.emessager.main.store.bean.EmoneyRecord;

/**
 * The store's own database ect_u (the local backup leaves it out): the user's purchase orders and
 * E-money earn records as the store server last listed them.
 */
public class USQLiteOption {
	public static final String DATABASE = "ect_u";
	static final String ORDERS = "consume_order";
	static final String EMONEY = "get_emoney";
	private static SQLiteDatabase database;

	public static synchronized void open(Context context) {
		if (database == null || !database.isOpen()) {
			database = new USQLiteHelper(context.getApplicationContext()).getWritableDatabase();
		}
	}

	public static synchronized void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	private static synchronized SQLiteDatabase database(Context context) {
		open(context);
		return database;
	}

	/** The orders, latest first, with the columns that toConsumeOrder reads. */
	public static Cursor queryConsumeOrders(Context context) {
		return database(context).query(ORDERS, null, null, null, null, null, "time desc");
	}

	public static Cursor queryGetEmoneyRecords(Context context) {
		return database(context).query(EMONEY, null, null, null, null, null, "time desc");
	}

	/** Replaces the stored orders with these. */
	public static void saveConsumeOrders(Context context, ConsumeOrder[] orders) {
		SQLiteDatabase db = database(context);
		db.beginTransaction();
		try {
			db.delete(ORDERS, null, null);
			for (ConsumeOrder order : orders) {
				ContentValues values = new ContentValues();
				values.put("order_id", order.id);
				values.put("time", order.time);
				values.put("amount", order.amount);
				values.put("item", order.item);
				values.put("pay_partner", order.payPartner);
				values.put("pay_channel_id", order.payChannelID);
				values.put("body", order.body);
				values.put("state", order.state);
				db.insert(ORDERS, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Replaces the stored E-money records with these. */
	public static void saveGetEmoneyRecords(Context context, EmoneyRecord[] records) {
		SQLiteDatabase db = database(context);
		db.beginTransaction();
		try {
			db.delete(EMONEY, null, null);
			for (EmoneyRecord record : records) {
				ContentValues values = new ContentValues();
				values.put("amount", record.amount);
				values.put("item", record.item);
				values.put("time", record.time);
				db.insert(EMONEY, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** The order in the cursor's current row. */
	public static ConsumeOrder toConsumeOrder(Cursor cursor) {
		ConsumeOrder order = new ConsumeOrder();
		order.id = cursor.getString(cursor.getColumnIndexOrThrow("order_id"));
		order.time = cursor.getString(cursor.getColumnIndexOrThrow("time"));
		order.amount = cursor.getString(cursor.getColumnIndexOrThrow("amount"));
		order.item = cursor.getString(cursor.getColumnIndexOrThrow("item"));
		order.payPartner = cursor.getString(cursor.getColumnIndexOrThrow("pay_partner"));
		order.payChannelID = cursor.getString(cursor.getColumnIndexOrThrow("pay_channel_id"));
		order.body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
		order.state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
		return order;
	}
}
