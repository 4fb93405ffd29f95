/*
 * Routes the conversation list's asynchronous query and delete results by token. Token 1701 gives
 * the thread-list cursor to the adapter and, when needMarkSeen is set, marks messages seen and
 * queries threads again with token 1803. Token 1802 resolves the thread id held in the cookie into
 * a display name and a locked-message check, then shows the delete dialog wired to a
 * DeleteConversationClickListener. Delete token 1801 refreshes notifications and the list.
 */
package ect.emessager.esms.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.util.AppDatabaseHelper;

import ect.emessager.esms.conversation.ContactList;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.transaction.MessagingNotification;

final class ConversationQueryHandler extends AsyncQueryHandler {
    final ConversationList conversationList;

    public ConversationQueryHandler(ConversationList conversationList, ContentResolver contentResolver) {
        super(contentResolver);
        this.conversationList = conversationList;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        switch (token) {
            case 1701:
                conversationList.adapter.changeCursor(cursor);
                // Title and indeterminate progress are reset once the thread list has arrived.
                conversationList.setTitle(conversationList.titleText);
                conversationList.setProgressBarIndeterminateVisibility(false);

                // needMarkSeen is cleared before the calls, so a later completion with this token
                // does not mark messages seen again.
                if (conversationList.needMarkSeen) {
                    conversationList.needMarkSeen = false;
                    Conversation.markSeenAsync(conversationList.getApplicationContext());
                    Conversation.queryThreads(conversationList.queryHandler,
                            1803);
                }
            break;

            case 1802:
                // The cookie must be a Long thread id. Another type throws ClassCastException, and
                // null throws NullPointerException when it is unboxed.
                long mThreadId = (Long) cookie;
                String displayName = "";
                // The app's own message database is opened here, used for both lookups below, and
                // closed at the end of this case.
                AppDatabaseHelper appdata = new AppDatabaseHelper(
                        conversationList, AppDatabaseHelper.databaseNameFor("ect-msg"));
                SQLiteDatabase db = appdata.getReadableDatabase();

                Cursor addressCursor = null;
                ContactList contactList;
                // thread ids from 90000000 up live in the app's own database
                if (mThreadId >= 90000000L) {
                    // Column 3 of the app's threads row is read as the address; with no row, the
                    // address stays empty.
                    addressCursor = db
                            .rawQuery(
                                    "select * from threads where _id="
                                            + mThreadId, null);
                    String address = "";
                    if (addressCursor != null && addressCursor.moveToFirst()) {
                        address = addressCursor.getString(3);
                    }
                    addressCursor.close();
                    // The second argument is 0 for app threads here and 1 for system threads
                    // below.
                    contactList = ContactList.fromTypedAddresses(address, 0,
                            true);
                } else {
                    // System threads are read from the mms-sms conversations provider, with
                    // recipient_ids as column 3.
                    addressCursor = conversationList.getContentResolver().query(
                            Uri.parse("content://mms-sms/conversations?simple=true"),
                            new String[] { "_id", "date",
                                    "message_count",
                                    "recipient_ids" }, "_id="
                                    + mThreadId, null, null);
                    // address starts as the empty displayName, so a missing row also gives an
                    // empty address.
                    String address = displayName;
                    if (addressCursor != null && addressCursor.moveToFirst()) {
                        address = addressCursor.getString(3);
                    }
                    addressCursor.close();
                    contactList = ContactList.fromTypedAddresses(address, 1,
                            true);
                }
                // Recipients' display names are joined with commas. If that yields null, their
                // numbers are joined instead.
                displayName = contactList
                        .joinDisplayNames(",");
                if (displayName == null) {
                    displayName = contactList.joinNumbers(
                            conversationList, ",");
                }

                // Locked messages for the same thread id are also looked up in the app database's
                // sms table.
                Cursor testcursor = db
                        .rawQuery(
                                "select * from sms where locked=1 and thread_id="
                                        + mThreadId, null);
                // The dialog receives the listener, a flag for the delete-all case (thread id -1),
                // and whether locked messages exist, either in the cursor returned by this query
                // or in the app database.
                ConversationList
                        .showDeleteDialog(new DeleteConversationClickListener(mThreadId,
                                conversationList.queryHandler, conversationList, conversationList.deleteDialog),mThreadId == -1,
                                (cursor != null && cursor.getCount() > 0)
                                        || (testcursor != null && testcursor
                                                .getCount() > 0),
                                conversationList,
                                displayName);
                // Both cursors and the database are closed after the dialog has been built,
                // because the dialog only uses the values already computed.
                testcursor.close();
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
                appdata.close();
            break;
            default:
                // Unknown tokens are logged and otherwise ignored.
                Log.e("ConversationList", "onQueryComplete called with unknown token " + token);
        }

    }

    @Override
    protected void onDeleteComplete(int token, Object cookie, int result) {
        switch (token) {
            case 1801: {
                // After a deletion with token 1801, the new-message indicator and the undelivered
                // notification are updated before the list itself is refreshed.
                MessagingNotification.blockingUpdateNewMessageIndicator(conversationList, false, false);
                MessagingNotification.updateUndeliveredNotification(conversationList);
                conversationList.refreshAfterDelete();
            }break;
        }
    }
}
