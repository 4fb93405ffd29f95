package ect.emessager.esms.conversation;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleMessageDbTest {

	@Test
	public void scheduledMessageIsStoredAndReadBack() {
		SQLiteDatabase db = new ScheduleMessageDb(RuntimeEnvironment.getApplication(),
				ScheduleMessageDb.databaseName).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("address", "5551234");
		values.put("body", "see you at noon");
		values.put("scheduleTime", 1800000000000L);
		values.put("status", 0);
		long id = db.insert("scheduleMessage", null, values);
		try (Cursor c = db.rawQuery("select address, body, scheduleTime from scheduleMessage where _id = ?",
				new String[] { String.valueOf(id) })) {
			c.moveToFirst();
			assertEquals("5551234", c.getString(0));
			assertEquals("see you at noon", c.getString(1));
			assertEquals(1800000000000L, c.getLong(2));
		}
	}
}
