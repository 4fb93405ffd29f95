package ect.emessager.esms.conversation;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlackListQueryTest {

    private static long block(Context context, String sender, String body) {
        long thread = BlackListQuery.updateThread(context, BlackListQuery.getThreadId(context, sender), body, 1, 0, 0);
        BlackListQuery.insertMessage(context, thread, null, sender, null, body, 1, 0, 3, 0);
        return thread;
    }

    @Test
    public void blockedSmsKeepOneThreadPerSenderAndStayUnreadUntilShown() {
        Context context = RuntimeEnvironment.getApplication();
        long first = block(context, "5551", "win a prize");
        long second = block(context, "5552", "cheap loans");
        assertEquals(first, block(context, "5551", "last chance"));

        try (Cursor c = BlackListQuery.getDatabase(context, 0).rawQuery(
                "select message_count, snippet from threads where _id = ?", new String[] { String.valueOf(first) })) {
            c.moveToFirst();
            assertEquals(2, c.getInt(0));
            assertEquals("last chance", c.getString(1));
        }
        ContentValues read = new ContentValues();
        read.put("read", 1);
        BlackListQuery.getDatabase(context, 0).update("sms", read, "thread_id = ?", new String[] { String.valueOf(second) });
        try (Cursor unread = BlackListQuery.query(context)) {
            assertEquals(2, unread.getCount());
            unread.moveToFirst();
            assertEquals("5551", unread.getString(unread.getColumnIndex("address")));
            assertEquals(first, unread.getLong(unread.getColumnIndex("thread_id")));
        }
    }
}
