package ect.emessager.esms.service;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvafen.SecureSmsStore;
import com.util.AppDatabaseHelper;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.ui.DeleteSmsAlarm;
import ect.emessager.esms.ui.ExplodeActivity;
import ect.emessager.esms.ui.ExplodeCallback;

/**
 * 负责短信删除逻辑
 *
 *
 */

public class DeleteSmsAlarmReceiver extends BroadcastReceiver implements
        ExplodeCallback {
    public static String destroyAction = "action_destory_Sms";
    private Context context;

    /**
     * With destroy time 6 while the compose screen or DeleteSmsAlarm is on top, the intent goes to
     * ExplodeActivity. In every other case the message is deleted at once. This receiver is set as
     * ExplodeActivity's callback before that activity may start.
     */
    @Override
    public void onReceive(Context context, Intent in) {
        // Kept because deleteMessage receives only the intent.
        this.context = context;
        ExplodeActivity.setCallback(this);
        int time = in.getIntExtra("destroy_time", 0);
        if (time == 6
                && (MmsApp.isTopActivity(context,
                "ect.emessager.esms.ui.ComposeMessageActivity") || MmsApp
                .isTopActivity(context,
                        "ect.emessager.esms.ui.DeleteSmsAlarm"))) {
            in.setClass(context, ExplodeActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        } else {
            deleteMessage(in);
        }
    }

    @Override
    public void deleteMessage(Intent in) {
        in.getIntExtra("MessageType", 0);
        int type3 = in.getIntExtra("MessageType3", 0);
        int messageId = in.getIntExtra("messageId", 0);
        int threadId = in.getIntExtra("thread_id", 0);
        int destroyTime = in.getIntExtra("destroy_time", 0);
        // A type3 of 2 deletes from SecureSmsStore. Any other value deletes from the "ect-msg"
        // database.
        if (type3 == 2) {
            SecureSmsStore.deleteSmsById(context, messageId);
            // 查询该会话中是否还有短信
            SQLiteDatabase db = SecureSmsStore.getDatabase(context);
            // Rows are ordered newest first, so the first row gives the snippet and date of the
            // latest message that remains.
            Cursor cursor = db.query("sms", null, "thread_id = " + threadId,
                    null, null, null, "date desc");
            if (cursor == null) {
                return;
            }
            try {
                if (cursor.moveToNext()) {
                    // 修改会话信息
                    int count = cursor.getCount();
                    if (count > 0) {// 如果还有短信，则修改会话的snippet为最新时间的短信内容
                        String body = cursor.getString(cursor
                                .getColumnIndex("body"));
                        long ts = cursor.getLong(cursor.getColumnIndex("date"));
                        ContentValues values = new ContentValues();
                        values.put("snippet", body);
                        values.put("date", ts);
                        values.put("message_count", count);
                        SecureSmsStore.getDatabase(context).update("threads",
                                values, "_id = " + threadId, null);
                    }
                } else {
                    // When no message is left, the thread row and its Conversation entry are
                    // removed. The method then returns before the listener is told.
                    SecureSmsStore.getDatabase(context).delete("threads",
                            "_id = " + threadId, null);
                    Conversation.removeFromCache(threadId);
                    return;
                }

            } finally {
                cursor.close();
            }

        } else {
            AppDatabaseHelper dbHelper = new AppDatabaseHelper(context, "ect-msg");
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            db.delete("sms", "_id=" + messageId, null);

            // Only threads with an id of at least 90000000 get their summary row rebuilt. For
            // lower ids only the message row is deleted.
            if (threadId >= 90000000L) {
                ContentValues values = new ContentValues();
                // Without GROUP BY this returns exactly one row, even for an empty thread, with
                // count(*) 0. SQLite takes the bare columns from the row holding MAX(date).
                String sql = "select _id, MAX(date),count(*),body,type,error_code,read,type2 from ";
                sql += "sms where thread_id = " + "%d";
                sql = String.format(sql, threadId);
                Cursor cursor = null;
                int count = 0;
                cursor = db.rawQuery(sql, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(2);
                    }
                    // A count of zero removes only the Conversation entry. The threads row is left
                    // as it is.
                    if (count == 0) {
                        Conversation.removeFromCache(threadId);
                    } else {
                        if (cursor.moveToFirst()) {
                            long date = cursor.getLong(1);
                            String body = cursor.getString(3);
                            int count1 = cursor.getInt(2);
                            int error = cursor.getInt(5);
                            int read = cursor.getInt(6);
                            int type2 = cursor.getInt(7);

                            values.put("date", date);
                            values.put("message_count", count1);
                            values.put("snippet", body);
                            values.put("error", error);
                            values.put("read", read);
                            values.put("type2", type2);
                            db.update("threads", values, "_id=" + threadId, null);
                        }
                    }
                }
                cursor.close();
            }
            db.close();
            dbHelper.close();
        }
        // Reached from both stores, except when the secure branch returned early.
        if (DeleteSmsAlarm.listener != null) {
            DeleteSmsAlarm.listener.onMessageDestroyed(threadId, destroyTime);
        }
    }
}
