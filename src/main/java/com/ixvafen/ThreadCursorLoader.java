package com.ixvafen;

import android.content.Context;
import android.database.Cursor;

/** The messages of one secure-store thread, oldest first. */
public class ThreadCursorLoader {
    private static final ThreadCursorLoader INSTANCE = new ThreadCursorLoader();

    public static ThreadCursorLoader getInstance() {
        return INSTANCE;
    }

    public Cursor query(Context context, long threadId) {
        return SecureSmsStore.getDatabase(context).query("sms", null, "thread_id = ?",
                new String[] { String.valueOf(threadId) }, null, null, "date asc");
    }
}
