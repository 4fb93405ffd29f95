/*
 * Deletes the message shown in the popup. A positive secure id deletes from the app's
 * SecureSmsStore database; any other id deletes through the message URI and the content resolver.
 * Each path also clears the thread once no message is left in it. Only a path that reaches the end
 * removes the shown view, or finishes the popup if it is the last, flags the conversation list for
 * refresh and restarts the notification update. The early returns skip all three.
 */
package ect.emessager.esms.ui;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.view.View;

import com.ixvafen.MessageNotifier;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.transaction.MessagingNotification;

class PopupDeleteClickListener implements View.OnClickListener {
    final Popup popup;

    PopupDeleteClickListener(Popup paramPopup) {
        this.popup = paramPopup;
    }

    @Override
    public void onClick(View paramView) {
        MessageView localMessageView = (MessageView) Popup.viewFlipper.getCurrentView();
        long l1 = localMessageView.getSecureMessageId();
        if (l1 > 0L)
            MessagingNotification.cancelNotification(this.popup, 321);
        else
            MessagingNotification.cancelNotification(this.popup, 123);
        Uri localUri = localMessageView.getMessageUri();
        if (l1 > 0L) {
            // The thread id is read first because the thread cleanup needs it; if the row is
            // missing nothing is deleted, but the view is still removed at the end.
            Cursor localObject = SecureSmsStore.getDatabase(Popup.instance).query("sms", new String[]{"thread_id"}, "_id = " + l1, null, null, null, null);
            if (localObject != null) {
                try {
                    if (localObject.moveToNext()) {
                        long l2 = localObject.getLong(0);
                        // Thread ids above 90000000 take the thread-aware path and hand the
                        // message to MessageNotifier.deleteMessage; lower ids only have the sms
                        // row deleted, with no thread cleanup.
                        if (l2 > 90000000L) {
                            Cursor localCursor1 = SecureSmsStore.getDatabase(Popup.instance).query("sms", new String[]{"COUNT(*)"}, "thread_id = " + l2, null, null, null, null);
                            if (localCursor1 != null) {
                                try {
                                    if (localCursor1.moveToNext()) {
                                        // The count is taken before deletion, so 1 means this is
                                        // the thread's last message. Such a thread loses its
                                        // threads row and has its Conversation cleared, while a
                                        // count of 3 leaves the thread alone.
                                        if (localCursor1.getLong(0) == 1L) {
                                            SecureSmsStore.getDatabase(Popup.instance).delete("threads", "_id = " + l2, null);
                                            Conversation localConversation = Conversation.find(l2);
                                            if (localConversation != null)
                                                localConversation.clearThread();
                                        }
                                        MessageNotifier.deleteMessage(this.popup, l1);
                                    }
                                } finally {
                                    localCursor1.close();
                                }
                            }
                        } else {
                            SecureSmsStore.getDatabase(Popup.instance).delete("sms", "_id = ?", new String[]{String.valueOf(l1)});
                        }
                    }
                } finally {
                    localObject.close();
                }
            }
        } else {
            // Without a URI the message can't be located, so the click only logs and the popup
            // stays as it is.
            if (localUri == null) {
                Logger.log("popup delete", "return");
                return;
            }
            // The message is marked read before it is deleted, both in the provider and through
            // MessageNotifier.markRead, using the id parsed from the URI's last path segment.
            ContentValues localObject = new ContentValues();
            ((ContentValues) localObject).put("read", Integer.valueOf(1));
            this.popup.getContentResolver().update(localUri, (ContentValues) localObject, null, null);
            long l3 = ContentUris.parseId(localUri);
            MessageNotifier.markRead(this.popup, l3);
            Cursor localCursor1 = this.popup.getContentResolver().query(localUri, new String[]{"thread_id"}, null, null, null);
            // l4 counts the secure-store messages that share the system thread id; it stays 0 if
            // that query gives no cursor or no row.
            long l4 = 0L;
            long l5;
            if (localCursor1 == null)
                return;
            try {
                Logger.log("popup delete", "Cursor complete!");
                if (localCursor1.moveToFirst()) {
                    l5 = localCursor1.getLong(0);
                    Logger.log("popup delete", "getThread id = " + l5);
                    Cursor localCursor2 = SecureSmsStore.getDatabase(Popup.instance).query("sms", new String[]{"COUNT(*)"}, "thread_id = " + l5, null, null, null, null);
                    if (localCursor2 != null) {
                        try {
                            if (localCursor2.moveToNext())
                                l4 = localCursor2.getLong(0);
                        } finally {
                            localCursor2.close();
                        }
                    }
                    int j = this.popup.getContentResolver().delete(localUri, null, null);
                    Logger.log("popup delete", "delete sms = " + j);
                    Cursor localCursor3 = this.popup.getContentResolver().query(Telephony.Sms.CONTENT_URI, new String[]{"count(*)"}, "thread_id = " + l5, null, null);
                    if (localCursor3 == null) {
                        Logger.log("popup delete", "getSmsCount return null");
                        return;
                    }
                    try {
                        if (localCursor3.moveToNext()) {
                            // Remaining system messages plus the secure count decide if the thread
                            // is now empty. With 0 system and 0 secure the total is 0, so the
                            // Conversation is cleared, deleteAllThreads runs and MessageNotifier
                            // is told. With 0 system and 2 secure the total is 2 and the thread is
                            // kept.
                            long l6 = localCursor3.getLong(0) + l4;
                            Logger.log("popup delete", "getSmsCount return = " + l6);
                            if (l6 == 0L) {
                                Conversation localConversation = Conversation.find(l5);
                                if (localConversation != null) {
                                    Logger.log("popup delete", "clearthread id = " + l5);
                                    localConversation.clearThread();
                                }
                                Conversation.deleteAllThreads(new DeleteQueryHandler(this.popup, this.popup.getContentResolver()), 0);
                                MessageNotifier.onThreadDeleted(l5);
                            }
                        } else {
                            // A count query that returns no row is also treated as an empty
                            // thread, but without the deleteAllThreads call.
                            Logger.log("popup delete", "crThread next over");
                            Conversation localConversation = Conversation.find(l5);
                            if (localConversation != null)
                                localConversation.clearThread();
                            MessageNotifier.onThreadDeleted(l5);
                        }
                    } finally {
                        Logger.log("popup delete", "crThread close");
                        localCursor3.close();
                    }
                }
            } catch (IllegalArgumentException localIllegalArgumentException) {
                // An IllegalArgumentException inside the try ends the click early; the finally
                // block still closes the thread-id cursor.
                return;
            } finally {
                Logger.log("popup delete", "cr close");
                localCursor1.close();
            }
        }
        // With one child left the popup finishes; otherwise only the shown view is removed and the
        // other queued messages stay.
        if (Popup.viewFlipper.getChildCount() == 1) {
            this.popup.finish();
        } else {
            Popup.viewFlipper.removeCurrentView();
        }
        ConversationList.setNeedsRefresh(true);
        MessagingNotification.startUpdate(this.popup, false, false);
    }
}
