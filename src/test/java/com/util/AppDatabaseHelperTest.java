package com.util;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseHelperTest {

    @Test
    public void rawAndMappedNamesOpenOneMessageStore() {
        String mapped = AppDatabaseHelper.databaseNameFor("ect-msg");
        assertEquals(mapped, AppDatabaseHelper.databaseNameFor(mapped));
        // DeleteSmsAlarmReceiver passes the raw name, ScheduleMessageThread the mapped one
        ContentValues values = new ContentValues();
        values.put("thread_id", 90000001L);
        values.put("body", "bye\n*#:B0");
        values.put("read", 1);
        values.put("seen", 1);
        new AppDatabaseHelper(RuntimeEnvironment.getApplication(), "ect-msg").getWritableDatabase().insert("sms", null, values);
        try (Cursor c = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), mapped).getReadableDatabase()
                .rawQuery("select type2, locked from sms where read = 1 and seen = 1 and body like '%\n*#:%'", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
            assertEquals(0, c.getInt(1));
        }
    }

    @Test
    public void contactStoreKeepsTheColumnOrderCallersReadByPosition() {
        ContentValues contact = new ContentValues();
        contact.put("contact_name", "Ann");
        contact.put("contact_type", 2);
        AppDatabaseHelper helper = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), "ect_message");
        long id = helper.getWritableDatabase().insert("contact", null, contact);
        ContentValues phone = new ContentValues();
        phone.put("contact_id", id);
        phone.put("phone_type", 2);
        phone.put("phone_text", "5551234");
        helper.getWritableDatabase().insert("phone", null, phone);
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "select * from phone inner join contact on phone.contact_id = contact._id", null)) {
            c.moveToFirst();
            assertEquals(id, c.getLong(1));
            assertEquals(2, c.getInt(2));
            assertEquals("5551234", c.getString(3));
            assertEquals("Ann", c.getString(c.getColumnIndex("contact_name")));
        }
    }
}
