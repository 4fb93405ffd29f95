package ect.emessager.esms.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ect.emessager.esms.server.MessageLogHelper;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessageLogDBTest {

	private static void log(SQLiteDatabase db, int id, String date, String number, int type) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("date", date);
		values.put("number", number);
		values.put("type", type);
		db.insert("mms_log", null, values);
	}

	@Test
	public void logsAreQueriedByTypeAndDeletedByIdOrAll() {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = new MmsLogDbHelper(context, "ect_mms_log").getWritableDatabase();
		log(db, 1, "1000", "5551", 2);
		log(db, 2, "2000", "5551", 1);
		log(db, 3, "3000", "5552", 2);
		MessageLogHelper helper = new MessageLogHelper(context, null);

		List<Map<String, String>> typeTwo = helper.queryTypeTwoLogs();
		assertEquals(2, typeTwo.size());
		assertEquals("3", typeTwo.get(0).get("_id"));
		List<Map<String, String>> snapshot = helper.queryLogSnapshot();
		assertEquals(2, snapshot.size());
		assertEquals("2000", snapshot.get(1).get("date"));

		assertEquals(1L, helper.deleteLogById(context, "3000", "3"));
		assertEquals(2, helper.queryAllLogs().size());
		new MessageLogHelper().deleteLog(context, "ect_mms_log");
		assertEquals(0, helper.queryAllLogs().size());
	}
}
