package com.ixvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageNotifierTest {

    @Test
    public void secureSmsLandsInItsThreadEncryptedAndReadsBack() {
        Context context = RuntimeEnvironment.getApplication();
        long threadId = MessageNotifier.createThread(context, "13800138000", "", 0, System.currentTimeMillis());
        assertTrue(threadId >= 90000000L);
        assertEquals(threadId, MessageNotifier.createThread(context, "138 0013 8000", "", 0, 0L));

        long smsId = SecureSmsStore.insertSms(context, threadId, null, "13800138000", null, "meet at six", 1, 0, 0, 0);

        try (Cursor c = ThreadCursorLoader.getInstance().query(context, threadId)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(smsId, c.getLong(c.getColumnIndex("_id")));
            String stored = c.getString(c.getColumnIndex("body"));
            assertNotEquals("meet at six", stored);
            assertEquals("meet at six", SecureSmsStore.decryptText(stored));
            // the thread list shows the newest message where the thread has no snippet
            assertEquals(stored, MessageNotifier.getLastMessage(context, threadId).get("snippet"));
            assertEquals(String.valueOf(c.getLong(c.getColumnIndex("date"))),
                    MessageNotifier.getLastMessage(context, threadId).get("date"));
        }
    }

    @Test
    public void aReceiptChangesOnlyTheMessageItNames() {
        Context context = RuntimeEnvironment.getApplication();
        long threadId = MessageNotifier.createThread(context, "13900139011", "", 0, System.currentTimeMillis());
        long delivered = SecureSmsStore.insertSms(context, threadId, "im-receipt-1", "13900139011", null, "one", 9, 0, 0, 0);
        long waiting = SecureSmsStore.insertSms(context, threadId, "im-receipt-2", "13900139011", null, "two", 9, 0, 0, 0);

        MessageNotifier.updateStatus(context, "im-receipt-1", 10);

        SQLiteDatabase db = SecureSmsStore.getDatabase(context);
        assertEquals(10, DatabaseUtils.longForQuery(db, "select type from sms where _id = " + delivered, null));
        assertEquals(9, DatabaseUtils.longForQuery(db, "select type from sms where _id = " + waiting, null));
    }
}
