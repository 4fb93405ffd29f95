/*
 * Keeps SMS messages in a private SQLite database, encrypting each body with AES before it is
 * written and decrypting it on read, and moves messages between that database, the system SMS
 * provider and a second app database opened by name. All storage methods share one lazily opened
 * writable database returned by getDatabase, and thread rows in it are keyed by space-joined
 * canonical address ids. Batch actions on selected message items run through handleBatchAction,
 * which reports start, progress and finish to a caller's Handler with fixed message codes.
 * Decryption walks an iterator one item at a time and may pause on a key dialog. A daily use
 * counter kept in default shared preferences and key-selection helpers complete the class.
 */
package com.ixvafen;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SqliteWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ect.common.AesCipher;
import com.ect.common.AlertDialogBuilder;
import com.ect.common.BaseDialog;
import com.ect.common.StringUtil;
import com.util.AppDatabaseHelper;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.conversation.ContactList;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.conversation.RecipientIdCache;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.misc.NumberFormatter;
import ect.emessager.esms.ui.MessageItem;
import ect.emessager.esms.ui.MessageListItem;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;
import security.Setting.pref.SettingStore;
import security.Setting.util.DecryptDialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * All members are static, so the database handle, the listener list and the decryption prompt flag
 * are process-wide state shared by every caller.
 */
public class SecureSmsStore {
   /**
    * Created on the first getDatabase call and kept for the life of the process; later calls reuse
    * it whatever Context they pass.
    */
   private static AppDatabaseHelper dbHelper;
   private static SQLiteDatabase database;
   /**
    * Read by decryptNext to decide whether items of service type 1, or flagged items the default
    * key can open, still need the key dialog; decryptNext resets it to false once the iterator is
    * exhausted, so the next batch prompts again.
    */
   static boolean decryptPromptDone = false;
   private static Object sharedLock = new Object();
   /**
    * decryptNext installs numericKeyListener on the dialog's confirm field, which limits that
    * field to the characters this listener accepts.
    */
   public static NumberKeyListener numericKeyListener = new NumericKeyListener();
   public static NumberKeyListener phoneKeyListener = new PhoneKeyListener();
   static int pendingCount = 0;
   static int retryLimit = 2;
   /**
    * Guards the lazy creation in getDatabase so two threads cannot each build a helper or open a
    * second handle.
    */
   private static Object dbLock = new Object();
   /**
    * addListener keeps this list free of duplicates, and removal uses equals, so removing a
    * listener that was never added does nothing.
    */
   static ArrayList<SecureStoreListener> listeners = new ArrayList<>();
   public static String corporationKey = "isCorperation";
   private static HashMap<String, Boolean> flagCache = new HashMap<>();


   /**
    * Resets the daily counter to 1 and the window start to the given time; commit writes
    * synchronously, so a following read in the same process sees the new values.
    */
   public static void setTrialStart(Context context, long startTime) {
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
      editor.putInt("data_s_sd_n", 1);
      editor.putLong("data_s_sd_de", startTime);
      editor.commit();
   }

   /**
    * Starts the window only when no counter is stored yet, or a non-positive one is, so calling it
    * on every launch does not reset an existing count.
    */
   public static void initTrialStart(Context context) {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
      int count = preferences.getInt("data_s_sd_n", 0);
      preferences.getLong("data_s_sd_de", System.currentTimeMillis());
      if(count <= 0) {
         setTrialStart(context, System.currentTimeMillis());
      }

   }

   // Allows up to ten uses per period; the counter restarts after a day or when the hour of day wraps.
   public static boolean consumeTrialQuota(Context context) {
      boolean allowed = true;
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
      int count = preferences.getInt("data_s_sd_n", 0);
      // With no stored start, now is used, so a fresh install falls into the same-day, same-hour
      // branch.
      long startTime = preferences.getLong("data_s_sd_de", System.currentTimeMillis());
      long now = System.currentTimeMillis();
      // Hours come from the device's local time zone through the deprecated Date API, so the wrap
      // test follows wall-clock hours.
      int currentHour = new Date(now).getHours();
      int startHour = new Date(startTime).getHours();
      // A gap of 24 hours (86400000 ms) or more resets the counter to 1 and allows this use; the
      // reset itself counts as the first use of the new window.
      if(now - startTime >= 86400000L) {
         setTrialStart(context, now);
      } else if(currentHour < startHour) {
         // An hour earlier than the stored start means the clock passed midnight: a start at 23:10
         // and a call at 00:40 the next day, only 90 minutes later, still resets.
         setTrialStart(context, now);
      } else if(count == 10) {
         // A refused call writes nothing, so the window stays anchored at the last allowed use
         // until midnight passes or 24 hours go by.
         allowed = false;
      } else {
         // Each allowed use bumps the count and moves the start to now, so the 24-hour test
         // measures from the last allowed use. Example: count 9 at 14:05 becomes 10 with start
         // 14:05; a call at 15:00 is refused, and the first call after midnight succeeds through
         // the hour-wrap branch.
         SharedPreferences.Editor editor = preferences.edit();
         count++;
         editor.putInt("data_s_sd_n", count);
         editor.putLong("data_s_sd_de", now);
         editor.commit();
      }

      return allowed;
   }

   /**
    * Copies one provider SMS into the private store and then removes it from the provider. When it
    * is the thread's only message, a new private thread is created and the provider thread is
    * deleted; otherwise the copy keeps the provider thread id. The result is the s_type update
    * count in the state 0 or 2 branch and 0 on every other path, a successful move included.
    */
   public static int moveMessageToThread(Context context, MessageItem item, Conversation conversation) {
      long messageId = item.getMessageId();
      int result;
      // A negative message id, a missing conversation or a thread id of 0 or less returns 0
      // without touching either store.
      if(messageId >= 0L && conversation != null && conversation.getThreadId() > 0L) {
         if(item.getState() != 2 && item.getState() != 0) {
            // All rows of the provider thread are fetched only to learn whether this message is
            // the thread's single row.
            Cursor cursor = context.getContentResolver()
                  .query(Telephony.Sms.CONTENT_URI, SmsColumns.PROJECTION, "thread_id = ?",
                  new String[]{String.valueOf(conversation.getThreadId())}, null);
            if(cursor == null) {
               result = 0;
            } else {
               found: {
                  try {
                     // A single-row thread whose row is not this message falls through to the
                     // break and returns 0 with nothing changed.
                     if(cursor.getCount() == 1) {
                        if(cursor.moveToNext() && messageId == cursor.getLong(cursor.getColumnIndex("_id"))) {
                           long messageCount = conversation.getMessageCount();
                           long date = conversation.getDate();
                           int type = cursor.getInt(cursor.getColumnIndex("type"));
                           int storage = item.getStorage();
                           int flags = item.getSubId();
                           String body = cursor.getString(cursor.getColumnIndex("body"));
                           // Creates a private thread row for the first recipient, seeded with the
                           // conversation's snippet, message count and date; the id is checked
                           // against 90000000 below before anything else is written.
                           long secureThreadId = ConversationCache.createSecureThread(context,
                                 conversation.getRecipients().get(0).getStrippedNumber(), conversation.getSnippet(),
                                 messageCount, date, 1);
                           // An id below 90000000 skips every write, and the provider row stays.
                           if(secureThreadId >= 90000000L) {
                              // Arguments map as type from the provider row, type2 = item storage,
                              // type3 = 1 and type4 = item sub id; insertReadSms encrypts the body
                              // and marks the row read and seen with s_type 1.
                              long inserted = insertReadSms(context, secureThreadId, "",
                                    conversation.getRecipients().get(0).getStrippedNumber(), null, body, item.getDate2(),
                                    type, storage, 1, flags);
                              ContentValues threadValues = new ContentValues();
                              threadValues.put("date", Long.valueOf(item.getDate2()));
                              getDatabase(context).update("threads", threadValues, "_id = " + secureThreadId, null);
                              ContentValues smsValues = new ContentValues();
                              smsValues.put("thread_id", Long.valueOf(secureThreadId));
                              // Rows already in the private store under the provider thread id are
                              // moved to the new thread; this runs whether or not the insert above
                              // succeeded.
                              getDatabase(context).update("sms", smsValues, "thread_id = " + conversation.getThreadId(), null);
                              // The provider row and thread are deleted only after a positive row
                              // id, so a failed insert leaves the message in the provider; the
                              // cache then drops the old id, adds the new one and is notified with
                              // code 10.
                              if(inserted > 0L) {
                                 context.getContentResolver()
                                       .delete(Telephony.Sms.CONTENT_URI, "_id = ?",
                                       new String[]{String.valueOf(messageId)});
                                 context.getContentResolver()
                                       .delete(Telephony.Threads.CONTENT_URI, "_id = ?",
                                       new String[]{String.valueOf(conversation.getThreadId())});
                                 ConversationCache.removeThread(conversation.getThreadId());
                                 ConversationCache.addThread(secureThreadId);
                                 ConversationCache.notifyThread(secureThreadId, 10);
                              }
                           }
                        }
                        // Leaving the labeled block ends with result 0 and skips the return inside
                        // it.
                        break found;
                     }
                     // With more than one row, or none, only this message is moved; it keeps the
                     // provider thread id in the private store, and the provider thread itself
                     // remains.
                     Cursor messageCursor = context.getContentResolver()
                           .query(Telephony.Sms.CONTENT_URI, SmsColumns.PROJECTION, "thread_id = ? and _id = ?",
                           new String[]{String.valueOf(conversation.getThreadId()), String.valueOf(messageId)}, null);
                     if(messageCursor != null) {
                        try {
                           if(messageCursor.moveToNext()) {
                              int type = messageCursor.getInt(messageCursor.getColumnIndex("type"));
                              int storage = item.getStorage();
                              int flags = item.getSubId();
                              String body = messageCursor.getString(messageCursor.getColumnIndex("body"));
                              if(insertReadSms(context, conversation.getThreadId(), "",
                                    conversation.getRecipients().get(0).getStrippedNumber(), null, body, item.getDate2(),
                                    type, storage, 1, flags) > 0L) {
                                 context.getContentResolver()
                                       .delete(Telephony.Sms.CONTENT_URI, "_id = ?",
                                       new String[]{String.valueOf(messageId)});
                                 ConversationCache.refreshThread(conversation.getThreadId());
                              }
                           }
                        } finally {
                           messageCursor.close();
                        }
                        break found;
                     }
                  } finally {
                     cursor.close();
                  }
                  // Reached only when the single-message query returns null; the finally above has
                  // already closed the outer cursor.
                  return 0;
               }
               result = 0;
            }
         } else {
            // State 0 or 2: only the private row with this id gets s_type 1, no provider row is
            // read, and the update's row count becomes the result.
            result = updateSmsStype(context, messageId, 1);
            ConversationCache.refreshThread(conversation.getThreadId());
         }
      } else {
         result = 0;
      }
      return result;
   }

   /**
    * Same move as moveMessageToThread with three differences: the query asks for the full column
    * set and retries without error_code, rows are written with s_type 0 through
    * insertReadSmsNoType, and after a copy path finishes the handler receives message 976. The
    * boolean is only passed on to insertReadSmsNoType, which does not read it.
    */
   public static int moveMessageToThreadNotify(Context context, MessageItem item, Conversation conversation, boolean unused, Handler handler) {
      long messageId = item.getMessageId();
      int result;
      if(messageId >= 0L && conversation != null && conversation.getThreadId() > 0L) {
         if(item.getState() != 2 && item.getState() != 0) {
            Cursor cursor;
            try {
               cursor = context.getContentResolver()
                     .query(Telephony.Sms.CONTENT_URI, SmsColumns.FULL_PROJECTION, "thread_id = ?",
                     new String[]{String.valueOf(conversation.getThreadId())}, null);
            } catch (SQLiteException e) {
               // Older providers lack the error_code column
               if(e.toString().contains("no such column") && e.toString().contains("error_code")) {
                  // Only an exception whose text names both a missing column and error_code
                  // triggers this retry with the reduced projection.
                  cursor = context.getContentResolver()
                        .query(Telephony.Sms.CONTENT_URI, SmsColumns.FULL_PROJECTION_NO_ERROR_CODE, "thread_id = ?",
                        new String[]{String.valueOf(conversation.getThreadId())}, null);
               } else {
                  // Any other SQLiteException leaves the cursor null, and the method returns 0
                  // without a handler message.
                  cursor = null;
               }
            }
            if(cursor == null) {
               result = 0;
            } else {
               found: {
                  try {
                     if(cursor.getCount() == 1) {
                        if(cursor.moveToNext() && messageId == cursor.getLong(cursor.getColumnIndex("_id"))) {
                           long messageCount = conversation.getMessageCount();
                           long date = conversation.getDate();
                           int type = cursor.getInt(cursor.getColumnIndex("type"));
                           int storage = item.getStorage();
                           int flags = item.getSubId();
                           String body = cursor.getString(cursor.getColumnIndex("body"));
                           long secureThreadId = ConversationCache.createSecureThread(context,
                                 conversation.getRecipients().get(0).getStrippedNumber(), conversation.getSnippet(),
                                 messageCount, date, 1);
                           if(secureThreadId >= 90000000L) {
                              long inserted = insertReadSmsNoType(context, secureThreadId, "",
                                    conversation.getRecipients().get(0).getStrippedNumber(), null, body, item.getDate2(),
                                    type, storage, 1, flags, unused);
                              ContentValues threadValues = new ContentValues();
                              threadValues.put("date", Long.valueOf(item.getDate2()));
                              getDatabase(context).update("threads", threadValues, "_id = " + secureThreadId, null);
                              ContentValues smsValues = new ContentValues();
                              smsValues.put("thread_id", Long.valueOf(secureThreadId));
                              getDatabase(context).update("sms", smsValues, "thread_id = " + conversation.getThreadId(), null);
                              if(inserted > 0L) {
                                 context.getContentResolver()
                                       .delete(Telephony.Sms.CONTENT_URI, "_id = ?",
                                       new String[]{String.valueOf(messageId)});
                                 context.getContentResolver()
                                       .delete(Telephony.Threads.CONTENT_URI, "_id = ?",
                                       new String[]{String.valueOf(conversation.getThreadId())});
                                 ConversationCache.removeThread(conversation.getThreadId());
                                 ConversationCache.addThread(secureThreadId);
                                 ConversationCache.notifyThread(secureThreadId, 10);
                              }
                           }
                        }
                        // Every break out of the block leads to the 976 message below, whether or
                        // not anything was moved.
                        break found;
                     }
                     Cursor messageCursor = context.getContentResolver()
                           .query(Telephony.Sms.CONTENT_URI, SmsColumns.FULL_PROJECTION, "thread_id = ? and _id = ?",
                           new String[]{String.valueOf(conversation.getThreadId()), String.valueOf(messageId)}, null);
                     if(messageCursor != null) {
                        try {
                           if(messageCursor.moveToNext()) {
                              int type = messageCursor.getInt(messageCursor.getColumnIndex("type"));
                              int storage = item.getStorage();
                              int flags = item.getSubId();
                              String body = messageCursor.getString(messageCursor.getColumnIndex("body"));
                              if(insertReadSmsNoType(context, conversation.getThreadId(), "",
                                    conversation.getRecipients().get(0).getStrippedNumber(), null, body, item.getDate2(),
                                    type, storage, 1, flags, unused) > 0L) {
                                 context.getContentResolver()
                                       .delete(Telephony.Sms.CONTENT_URI, "_id = ?",
                                       new String[]{String.valueOf(messageId)});
                                 ConversationCache.refreshThread(conversation.getThreadId());
                              }
                           }
                        } finally {
                           messageCursor.close();
                        }
                        break found;
                     }
                  } finally {
                     cursor.close();
                  }
                  // Reached when the single-message query returns null; no 976 message is sent on
                  // this path.
                  return 0;
               }
               // 976 tells the handler that a copy path finished; it carries no payload and the
               // result stays 0.
               Message message = handler.obtainMessage();
               message.what = 976;
               handler.sendMessage(message);
               result = 0;
            }
         } else {
            result = updateSmsStype(context, messageId, 1);
            ConversationCache.refreshThread(conversation.getThreadId());
         }
      } else {
         result = 0;
      }
      return result;
   }

   /**
    * Sets bit 0x40 in a message's private type4 column, first moving the message out of the
    * provider when its state is 1, with the same copy steps as moveMessageToThreadNotify. targetId
    * holds the private row to mark: the new row id when a copy succeeded, otherwise the item's own
    * id. On success the handler receives 975 and the update count is returned; a null
    * single-message cursor returns 0.
    */
   public static int resendMessage(Context context, MessageItem item, Conversation conversation, boolean unused, Handler handler) {
      long messageId = item.getMessageId();
      int result;
      long targetId;
      // Any state other than 1 skips the copy and marks the row with the item's own id.
      if(item.getState() == 1) {
         long currentId = item.getMessageId();
         if(currentId < 0L || conversation == null || conversation.getThreadId() <= 0L) {
            return 0;
         }
         if(item.getState() == 2 || item.getState() == 0) {
            result = updateSmsStype(context, currentId, 1);
            ConversationCache.refreshThread(conversation.getThreadId());
            return result;
         }
         Cursor cursor;
         try {
            cursor = context.getContentResolver()
                  .query(Telephony.Sms.CONTENT_URI, SmsColumns.FULL_PROJECTION, "thread_id = ?",
                  new String[]{String.valueOf(conversation.getThreadId())}, null);
         } catch (Exception e) {
            // Any exception from the full query triggers a retry with the basic projection, not
            // only a missing error_code column; an exception from the retry itself is not caught.
            cursor = context.getContentResolver()
                  .query(Telephony.Sms.CONTENT_URI, SmsColumns.PROJECTION, "thread_id = ?",
                  new String[]{String.valueOf(conversation.getThreadId())}, null);
         }
         if(cursor == null) {
            return 0;
         }
         found: {
            try {
               if(cursor.getCount() == 1) {
                  if(cursor.moveToNext() && currentId == cursor.getLong(cursor.getColumnIndex("_id"))) {
                     long messageCount = conversation.getMessageCount();
                     long date = conversation.getDate();
                     int type = cursor.getInt(cursor.getColumnIndex("type"));
                     int storage = item.getStorage();
                     int flags = item.getSubId();
                     String body = cursor.getString(cursor.getColumnIndex("body"));
                     long secureThreadId = ConversationCache.createSecureThread(context,
                           conversation.getRecipients().get(0).getStrippedNumber(), conversation.getSnippet(),
                           messageCount, date, 1);
                     if(secureThreadId >= 90000000L) {
                        targetId = insertReadSmsNoType(context, secureThreadId, "",
                              conversation.getRecipients().get(0).getStrippedNumber(), null, body, item.getDate2(), type,
                              storage, 1, flags, unused);
                        ContentValues threadValues = new ContentValues();
                        threadValues.put("date", Long.valueOf(item.getDate2()));
                        getDatabase(context).update("threads", threadValues, "_id = " + secureThreadId, null);
                        ContentValues smsValues = new ContentValues();
                        smsValues.put("thread_id", Long.valueOf(secureThreadId));
                        getDatabase(context).update("sms", smsValues, "thread_id = " + conversation.getThreadId(), null);
                        // Only a positive new row id deletes the provider row and thread and
                        // leaves the block with targetId pointing at the private copy.
                        if(targetId > 0L) {
                           context.getContentResolver()
                                 .delete(Telephony.Sms.CONTENT_URI, "_id = ?",
                                 new String[]{String.valueOf(currentId)});
                           context.getContentResolver()
                                 .delete(Telephony.Threads.CONTENT_URI, "_id = ?",
                                 new String[]{String.valueOf(conversation.getThreadId())});
                           ConversationCache.removeThread(conversation.getThreadId());
                           ConversationCache.addThread(secureThreadId);
                           ConversationCache.notifyThread(secureThreadId, 10);
                           break found;
                        }
                     }
                  }
                  // Reached when the single row is not this message, the thread id was rejected or
                  // the insert failed; the original id is then marked instead.
                  targetId = messageId;
                  break found;
               }
               Cursor messageCursor = context.getContentResolver()
                     .query(Telephony.Sms.CONTENT_URI, SmsColumns.FULL_PROJECTION, "thread_id = ? and _id = ?",
                     new String[]{String.valueOf(conversation.getThreadId()), String.valueOf(currentId)}, null);
               if(messageCursor != null) {
                  try {
                     if(messageCursor.moveToNext()) {
                        int type = messageCursor.getInt(messageCursor.getColumnIndex("type"));
                        int storage = item.getStorage();
                        int flags = item.getSubId();
                        String body = messageCursor.getString(messageCursor.getColumnIndex("body"));
                        // In a multi-row thread the copy keeps the provider thread id; when the
                        // insert fails or the row is missing, targetId falls back to the original
                        // id.
                        targetId = insertReadSmsNoType(context, conversation.getThreadId(), "",
                              conversation.getRecipients().get(0).getStrippedNumber(), null, body, item.getDate2(), type,
                              storage, 1, flags, unused);
                        if(targetId > 0L) {
                           context.getContentResolver()
                                 .delete(Telephony.Sms.CONTENT_URI, "_id = ?",
                                 new String[]{String.valueOf(currentId)});
                           ConversationCache.refreshThread(conversation.getThreadId());
                        } else {
                           targetId = messageId;
                        }
                     } else {
                        targetId = messageId;
                     }
                  } finally {
                     messageCursor.close();
                  }
                  break found;
               }
            } finally {
               cursor.close();
            }
            // Reached only when the single-message query returns null.
            return 0;
         }
      } else {
         targetId = messageId;
      }
      // targetId is negative only when the item's own id is; the state-1 path has already rejected
      // such ids, so this catches the other states.
      if(targetId < 0L) {
         result = 0;
      } else {
         // The flag is built from the item's sub id, not from the stored type4: sub id 0x10 writes
         // 0x50, and a sub id that already has 0x40 keeps it.
         result = updateSmsType4(context, targetId, item.getSubId() | 0x40);
         ConversationCache.refreshThread(item.getThreadId());
         Message message = handler.obtainMessage();
         message.what = 975;
         handler.sendMessage(message);
      }
      return result;
   }

   /**
    * Reports whether any private row in the conversation's thread has bit 0x40 in type4, stopping
    * at the first match. A negative thread id, the ESEC1081 setting turned off (it defaults to on)
    * or a null cursor give false.
    */
   public static boolean hasEncryptedMessages(Context context, Conversation conversation) {
      long threadId = conversation.getThreadId();
      boolean result;
      if(threadId >= 0L && SettingStore.getBoolean(context, "ESEC1081", true)) {
         Cursor cursor = getDatabase(context).query("sms", new String[]{"type4"}, "thread_id = " + threadId, null, null, null, null);
         if(cursor == null) {
            result = false;
         } else {
            try {
               // The loop returns false when the rows run out and exits to true at the first row
               // whose type4 has 0x40, such as 0x41 or 0x50; 0x10 alone keeps it scanning.
               do {
                  if(!cursor.moveToNext()) {
                     return false;
                  }
               } while((cursor.getInt(cursor.getColumnIndex("type4")) & 0x40) != 64);
            } finally {
               cursor.close();
            }
            result = true;
         }
      } else {
         result = false;
      }
      return result;
   }

   /**
    * Clears bit 0x40 on one private row rather than removing the row: type4 becomes the item's sub
    * id without 0x40, so 0x50 becomes 0x10. A negative id returns 0 with no handler message;
    * otherwise 975 follows the refresh.
    */
   public static int deleteMessageWithNotify(Context context, MessageItem item, Handler handler) {
      int result = 0;
      long messageId = item.getMessageId();
      if(messageId >= 0L) {
         result = updateSmsType4(context, messageId, item.getSubId() & ~0x40);
         ConversationCache.refreshThread(item.getThreadId());
         Message message = handler.obtainMessage();
         message.what = 975;
         handler.sendMessage(message);
      }
      return result;
   }

   /**
    * Deletes each selected message from the store that holds it and reports to the handler with
    * 1977 before and 1979 after, both carrying the item count. The thread is dropped only when the
    * number of deleted rows equals the conversation's message count.
    */
   public static int deleteMessages(Context context, ArrayList<MessageItem> items, Conversation conversation, Handler handler) {
      Message startMessage = handler.obtainMessage();
      startMessage.what = 1977;
      startMessage.obj = items.size();
      handler.sendMessage(startMessage);
      int deleted = 0;
      for(MessageItem item : items) {
         long messageId = item.getMessageId();
         int state = item.getState();
         // States other than 0 and 2 are deleted through the provider's MMS or SMS content URI; an
         // item that is neither MMS nor SMS adds nothing.
         if(state != 0 && state != 2) {
            if(item.isMms()) {
               Uri uri = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, messageId);
               deleted = context.getContentResolver().delete(uri, null, null) + deleted;
               continue;
            }
            if(item.isSms()) {
               Uri uri = ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, messageId);
               deleted = context.getContentResolver().delete(uri, null, null) + deleted;
            }
            continue;
         }
         // States 0 and 2 are deleted by id from the private sms table.
         deleted = getDatabase(context).delete("sms", "_id = " + messageId, null) + deleted;
      }
      // Example: three selected items, a conversation count of 3 and three successful deletes drop
      // the thread; one failed delete leaves it. Only ids at or above 90000000 also lose their row
      // in the private threads table; smaller ids are only removed from the cache.
      if(deleted == conversation.getMessageCount()) {
         if(conversation.getThreadId() >= 90000000L) {
            getDatabase(context).delete("threads", "_id = " + conversation.getThreadId(), null);
         }
         ConversationCache.removeThread(conversation.getThreadId());
      }
      Message finishMessage = handler.obtainMessage();
      finishMessage.what = 1979;
      finishMessage.obj = items.size();
      handler.sendMessage(finishMessage);
      ConversationCache.notifyThread(conversation.getThreadId(), 10);
      return deleted;
   }

   /**
    * True as soon as one item is MMS; deleteThreadMessages uses this to keep a single-message
    * thread from being replaced by a new private thread.
    */
   private static boolean containsTransportMessage(ArrayList<MessageItem> items) {
      for(MessageItem item : items) {
         if(item.isMms()) {
            return true;
         }
      }
      return false;
   }

   /**
    * Moves each selected SMS out of the provider into the private store, sending 977 with the item
    * count before, 978 with the running count after each move, and 979 at the end. threadId starts
    * as the conversation's id and can change mid-loop: once a single-message thread is replaced by
    * a new private thread, later items use the new id. Returns the running count; null arguments
    * return 0 and send nothing.
    */
   public static int deleteThreadMessages(Context context, ArrayList<MessageItem> items, Conversation conversation, Handler handler) {
      if(conversation != null && items != null) {
         Message startMessage = handler.obtainMessage();
         startMessage.what = 977;
         startMessage.obj = items.size();
         handler.sendMessage(startMessage);
         long threadId = conversation.getThreadId();
         boolean hasMms = containsTransportMessage(items);
         int count = 0;
         for(MessageItem item : items) {
            // Items of service type 1 are skipped without being counted.
            if(item.getServiceType() != 1) {
               long messageId = item.getMessageId();
               // One item with a negative id, or a thread id of 0 or less, ends the whole call at
               // the return below with the count so far and without the 979 message.
               if(messageId >= 0L && conversation != null && threadId > 0L) {
                  if(item.getState() != 2 && item.getState() != 0) {
                     Cursor cursor;
                     try {
                        cursor = context.getContentResolver()
                              .query(Telephony.Sms.CONTENT_URI, SmsColumns.PROJECTION, "thread_id = ?",
                              new String[]{String.valueOf(threadId)}, null);
                     } catch (SQLiteException e) {
                        // Older providers lack the error_code column
                        if(e.toString().contains("no such column") && e.toString().contains("error_code")) {
                           cursor = context.getContentResolver()
                                 .query(Telephony.Sms.CONTENT_URI, SmsColumns.PROJECTION_NO_ERROR_CODE, "thread_id = ?",
                                 new String[]{String.valueOf(threadId)}, null);
                        } else {
                           cursor = null;
                        }
                     }
                     if(cursor != null) {
                        long nextThreadId;
                        found: {
                           try {
                              // The new-thread path runs only when the provider thread holds one
                              // row and no selected item is MMS; otherwise the message is copied
                              // into the private store under the same thread id.
                              if(cursor.getCount() == 1 && !hasMms) {
                                 if(cursor.moveToNext() && messageId == cursor.getLong(cursor.getColumnIndex("_id"))) {
                                    long messageCount = conversation.getMessageCount();
                                    conversation.getDate();
                                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                                    int storage = item.getStorage();
                                    int flags = item.getSubId();
                                    String body = cursor.getString(cursor.getColumnIndex("body"));
                                    // The new thread is dated with the message's own date, and the
                                    // insert below carries that date too.
                                    nextThreadId = ConversationCache.createSecureThreadAt(context,
                                          conversation.getRecipients().get(0).getStrippedNumber(),
                                          conversation.getSnippet(), messageCount, item.getDate2());
                                    if(nextThreadId >= 90000000L) {
                                       long inserted = insertReadSms(context, nextThreadId, "",
                                             conversation.getRecipients().get(0).getStrippedNumber(), null, body,
                                             item.getDate2(), type, storage, 1, flags);
                                       ContentValues threadValues = new ContentValues();
                                       threadValues.put("date", Long.valueOf(item.getDate2()));
                                       getDatabase(context).update("threads", threadValues, "_id = " + nextThreadId, null);
                                       // The count and the 978 message go out as soon as the new
                                       // thread id is accepted, before the insert result is
                                       // checked.
                                       count++;
                                       Message progressMessage = handler.obtainMessage();
                                       progressMessage.what = 978;
                                       progressMessage.obj = count;
                                       handler.sendMessage(progressMessage);
                                       ContentValues smsValues = new ContentValues();
                                       smsValues.put("thread_id", Long.valueOf(nextThreadId));
                                       getDatabase(context).update("sms", smsValues, "thread_id = " + threadId, null);
                                       if(inserted > 0L) {
                                          context.getContentResolver()
                                                .delete(Telephony.Sms.CONTENT_URI, "_id = ?",
                                                new String[]{String.valueOf(messageId)});
                                          // The whole provider conversation is deleted through the
                                          // mms-sms conversations URI, not only the thread row.
                                          Uri uri = Uri.parse("content://mms-sms/conversations/" + threadId);
                                          context.getContentResolver().delete(uri, null, null);
                                          ConversationCache.removeThread(threadId);
                                          ConversationCache.addThread(nextThreadId);
                                          ConversationCache.notifyThread(nextThreadId, 10);
                                       }
                                    }
                                    break found;
                                 }
                                 // A single-row thread whose row is not this message leaves
                                 // threadId as it was.
                                 nextThreadId = threadId;
                                 break found;
                              }
                              Cursor messageCursor = context.getContentResolver()
                                    .query(Telephony.Sms.CONTENT_URI, SmsColumns.PROJECTION, "thread_id = ? and _id = ?",
                                    new String[]{String.valueOf(threadId), String.valueOf(messageId)}, null);
                              if(messageCursor != null) {
                                 try {
                                    if(messageCursor.moveToNext()) {
                                       int type = messageCursor.getInt(messageCursor.getColumnIndex("type"));
                                       int storage = item.getStorage();
                                       int flags = item.getSubId();
                                       String body = messageCursor.getString(messageCursor.getColumnIndex("body"));
                                       // A successful copy counts one and sends 978, then deletes
                                       // the provider row and refreshes the thread; a failed copy
                                       // changes nothing.
                                       if(insertReadSms(context, threadId, "",
                                             conversation.getRecipients().get(0).getStrippedNumber(), null, body,
                                             item.getDate2(), type, storage, 1, flags) > 0L) {
                                          count++;
                                          Message progressMessage = handler.obtainMessage();
                                          progressMessage.what = 978;
                                          progressMessage.obj = count;
                                          handler.sendMessage(progressMessage);
                                          context.getContentResolver()
                                                .delete(Telephony.Sms.CONTENT_URI, "_id = ?",
                                                new String[]{String.valueOf(messageId)});
                                          ConversationCache.refreshThread(threadId);
                                       }
                                    }
                                 } finally {
                                    messageCursor.close();
                                 }
                                 nextThreadId = threadId;
                                 break found;
                              }
                           } finally {
                              cursor.close();
                           }
                           // A null single-message cursor skips to the next item without touching
                           // threadId.
                           continue;
                        }
                        // Later items are looked up under this id; after a new private thread it
                        // is that thread's id.
                        threadId = nextThreadId;
                     }
                     continue;
                  }
                  // State 0 or 2: the private row gets s_type 1, and the update count is added to
                  // the running count before 978 is sent.
                  count = updateSmsStype(context, messageId, 1) + count;
                  ConversationCache.refreshThread(threadId);
                  Message progressMessage = handler.obtainMessage();
                  progressMessage.what = 978;
                  progressMessage.obj = count;
                  handler.sendMessage(progressMessage);
                  continue;
               }
               return count;
            }
         }
         // 979 carries the number of selected items, not the number moved.
         Message finishMessage = handler.obtainMessage();
         finishMessage.what = 979;
         finishMessage.obj = items.size();
         handler.sendMessage(finishMessage);
         return count;
      }
      return 0;
   }

   // True when the default keys fail to decrypt the body, so the user has to enter the key.
   public static boolean isTransportEncrypted(MessageItem item) {
      boolean result;
      // Only items whose sub id has bit 0x10 are tested; all others report false without any
      // decryption.
      if((item.getSubId() & 0x10) == 16) {
         // The subject is first opened with the at-rest key; field A of the result selects the
         // default key, and a subject without that field counts as not encrypted.
         String marker = new StringUtil().getField(decryptText(item.getSubject()), "A");
         if(marker == null) {
            result = false;
         } else {
            // Marker 1 selects the longer fixed key string and any other marker value the shorter
            // one; the cipher object below is built with 128 in both cases.
            String key = (marker != null && marker.equals("1") ? 256 : 128) == 128 ? "2011ect" : "2011ect2011ect2011ect2011ect";
            AesCipher cipher = new AesCipher("AES", "SHA1PRNG", 128);
            result = true;
            try {
               // The result turns false only when decryption completes; any exception leaves it
               // true, which decryptNext reads as the user having to supply the key.
               cipher.decrypt(key, StringUtil.extractPayload(decryptText(item.getSubject())));
               result = false;
            } catch (Exception e) {
            }
         }
      } else {
         result = false;
      }
      return result;
   }

   /**
    * Same two-step test as isTransportEncrypted, applied to raw text and without the 0x10 check:
    * true when field A is present and the default key fails.
    */
   public static boolean isEncryptedText(String text) {
      String marker = new StringUtil().getField(decryptText(text), "A");
      boolean result;
      if(marker == null) {
         result = false;
      } else {
         String key = (marker != null && marker.equals("1") ? 256 : 128) == 128 ? "2011ect" : "2011ect2011ect2011ect2011ect";
         AesCipher cipher = new AesCipher("AES", "SHA1PRNG", 128);
         result = true;
         try {
            cipher.decrypt(key, StringUtil.extractPayload(decryptText(text)));
            result = false;
         } catch (Exception e) {
         }
      }
      return result;
   }

   /**
    * True whenever the at-rest-decrypted text carries field A, whether or not the default key
    * opens it; isEncryptedCheckAlt below has the same body.
    */
   public static boolean isEncryptedCheck(String text) {
      return new StringUtil().getField(decryptText(text), "A") != null;
   }

   public static boolean isEncryptedCheckAlt(String text) {
      return new StringUtil().getField(decryptText(text), "A") != null;
   }

   /**
    * Handles one item of the iterator per call. An item that needs a key opens a dialog, and its
    * listeners carry the chain on; other items are either skipped or decrypted directly, and those
    * paths call back into this method, so a run of such items nests one call per item. When the
    * iterator is empty, the shared selection is cleared and decryptPromptDone reset.
    */
   public static void decryptNext(Context context, Iterator<MessageItem> iterator, Conversation conversation, Handler handler) {
      if(iterator.hasNext()) {
         MessageItem item = iterator.next();
         DecryptDialogHelper helper = DecryptDialogHelper.getInstance();
         // The dialog view is built for every item, including those that are later skipped or
         // decrypted without a prompt.
         LinearLayout layout = helper.createView(context);
         EditText passwordInput = helper.getPasswordInput();
         EditText confirmInput = helper.getConfirmInput();
         passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
         confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
         // 8 is View.GONE and 0 is View.VISIBLE: the tip and first row are hidden, and the second
         // row and the toggle button are shown.
         helper.getTipView().setVisibility(8);
         helper.setFirstRowVisibility(8);
         helper.setSecondRowVisibility(0);
         // The prompt names the key wanted: the transport key when the default key fails,
         // otherwise the app key.
         if(isTransportEncrypted(item)) {
            helper.setPrompt(context.getResources().getString(R.string.input_transport_decrypt_key));
         } else {
            helper.setPrompt(context.getResources().getString(R.string.input_app_decrypt_key));
         }
         helper.getConfirmInput().setKeyListener(numericKeyListener);
         ImageButton button = helper.getToggleButton();
         button.setVisibility(0);
         button.setOnClickListener(new KeyVisibilityClickListener(helper));
         // The positive button hands the helper, iterator, conversation, handler and current item
         // to DecryptConfirmListener, so everything needed to go on to the next item travels with
         // it.
         BaseDialog dialog = new AlertDialogBuilder(context).setView(layout)
               .setTitle(context.getResources().getString(R.string.decrypt_string))
               .setPositiveButton(context.getResources().getString(R.string.ok),
               new DecryptConfirmListener(helper, context, iterator, conversation, handler, item))
               .setNegativeButton(context.getResources().getString(R.string.cancel), new DecryptCancelListener()).create();
         helper.getConfirmInput().setOnFocusChangeListener(new KeyFocusListener(dialog));
         // The dialog is shown when a 0x10 item resists the default key, or when the prompt has
         // not been done yet and the item has service type 1 or is a 0x10 item the default key
         // opens. Each isTransportEncrypted call here repeats a trial decryption.
         if((item.getSubId() & 0x10) == 16 && isTransportEncrypted(item) || item.getServiceType() == 1 && !decryptPromptDone
               || (item.getSubId() & 0x10) == 16 && !isTransportEncrypted(item) && !decryptPromptDone) {
            dialog.show();
         } else if(item.getServiceType() != 1 && (item.getSubId() & 0x10) != 16) {
            // Items with neither service type 1 nor bit 0x10 are left as they are.
            decryptNext(context, iterator, conversation, handler);
         } else {
            // Remaining case: the prompt was already done, so the item is decrypted with an empty
            // key; a 0x10 item reaches this only when the default key works, and decryptMessage
            // then uses that key.
            decryptMessage(context, iterator, item, conversation, handler, "");
         }
      } else {
         MessageListItem.clearSelectedItems();
         decryptPromptDone = false;
      }
      // Runs at the end of every call, each nested one included, so a batch notifies the thread
      // several times.
      ConversationCache.notifyThread(conversation.getThreadId(), 10);
   }

   /**
    * Decrypts one item and then continues the chain with decryptNext. For a 0x10 item the subject,
    * first opened with the at-rest key, has its payload decrypted with the longer fixed key when
    * that works or with the caller's key otherwise, and the plain text replaces the stored body.
    * Every item that gets past decryption has its service type set to 0 both in memory and in its
    * private row.
    */
   static void decryptMessage(Context context, Iterator<MessageItem> iterator, MessageItem item, Conversation conversation, Handler handler,
         String key) {
      String text = decryptText(item.getSubject());
      AesCipher cipher = new AesCipher("AES", "SHA1PRNG", 256);
      if((item.getSubId() & 0x10) == 16) {
         String payload = StringUtil.extractPayload(text);
         try {
            if(!isTransportEncrypted(item)) {
               text = cipher.decrypt("2011ect2011ect2011ect2011ect", payload);
            } else {
               text = cipher.decrypt(key, payload);
            }
         } catch (Exception e) {
            // A failed decryption leaves the item and its row untouched and moves on to the next
            // item.
            e.printStackTrace();
            decryptNext(context, iterator, conversation, handler);
            return;
         }
      }
      // updateSmsBody encrypts the plain text again with the at-rest key, and updateSmsFlags
      // writes the sub id with 0x10 cleared and 0x20 set, so the item no longer counts as
      // transport-encrypted.
      if((item.getSubId() & 0x10) == 16) {
         updateSmsBody(context, item.getMessageId(), text);
         updateSmsFlags(context, item.getMessageId(), item.getSubId());
      }
      // For items without 0x10 this is the only change; the decrypted subject is not stored.
      item.setServiceType(0);
      updateSmsStype(context, item.getMessageId(), 0);
      ConversationCache.refreshAll();
      decryptNext(context, iterator, conversation, handler);
   }

   /**
    * Always returns 4, and the preferences lookup has no effect. With mode 4, getKeyLength gives
    * 32, isStrongMode true, getCipherBits 256, isLowSecurity false, and encryptText always
    * encrypts.
    */
   public static int getSecurityMode(Context context) {
      PreferenceManager.getDefaultSharedPreferences(context);
      return 4;
   }

   /**
    * Maps mode 3 to 6, mode 4 to 32 and any other mode to 3.
    */
   public static int getKeyLength(Context context) {
      int length = 3;
      switch(getSecurityMode(context)) {
      case 3:
         length = 6;
         break;
      case 4:
         length = 32;
         break;
      default:
         break;
      }

      return length;
   }

   /**
    * True for modes 3 and 4 only.
    */
   public static boolean isStrongMode(Context context) {
      boolean strong = false;
      switch(getSecurityMode(context)) {
      case 3:
      case 4:
         strong = true;
         break;
      default:
         break;
      }

      return strong;
   }

   /**
    * Reads feature 1006: a missing feature gives 5, a limit of 0 gives 100, and any other limit is
    * returned as is, so 20 stays 20.
    */
   public static int getUserLimit(Context context) {
      FeatureInfo feature = FeatureManager.getFeature(context, 1006);
      return feature == null ? 5 : feature.limitCount == 0 ? 100 : feature.limitCount;
   }

   /**
    * Picks the key for a number: the key SecureContacts returns for it when that is non-empty and
    * the mode is above 3, otherwise the fixed key matching getCipherBits, the longer string for
    * 256 bits and the shorter for 128. A null or empty number always gets the fixed key.
    * Synchronized on the class, like getSettingFlag and getCipherBits.
    */
   public static synchronized String getCipherKey(Context context, String number) {
      String key;
      if(number != null && number.length() > 0) {
         key = SecureContacts.getPhoneKey(context, number);
         if(key == null || key.length() <= 0 || getSecurityMode(context) <= 3) {
            if(getCipherBits(context) == 256) {
               key = "2011ect2011ect2011ect2011ect";
            } else {
               key = "2011ect";
            }
         }
      } else if(getCipherBits(context) == 256) {
         key = "2011ect2011ect2011ect2011ect";
      } else {
         key = "2011ect";
      }

      return key;
   }

   public static synchronized int getSettingFlag(Context context) {
      return SettingStore.getFlag(context);
   }

   /**
    * 256 bits only for mode 4, otherwise 128.
    */
   public static synchronized int getCipherBits(Context context) {
      return getSecurityMode(context) == 4 ? 256 : 128;
   }

   /**
    * True for mode 1 and below; with the mode fixed at 4 it is false.
    */
   public static boolean isLowSecurity(Context context) {
      return getSecurityMode(context) <= 1;
   }

   public static void addListener(SecureStoreListener listener) {
      if(!listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   public static void removeListener(SecureStoreListener listener) {
      listeners.remove(listener);
   }

   /**
    * Opens the private database named ect-secure-info on first use and returns the same writable
    * handle afterwards; this handle is never closed here, unlike the ect-msg databases, which
    * other methods open and close per call.
    */
   public static SQLiteDatabase getDatabase(Context context) {
      synchronized(dbLock) {
         if(dbHelper == null) {
            dbHelper = new AppDatabaseHelper(context, "ect-secure-info");
         }

         if(database == null) {
            database = dbHelper.getWritableDatabase();
         }

         return database;
      }
   }

   /**
    * Stores a message with the current time, the body encrypted at rest and s_type 1, leaving read
    * and seen unset. Returns the new row id, or -1 when SQLiteDatabase.insert fails.
    */
   public static long insertSms(Context context, long threadId, String imId, String address, String subject, String body, int type, int type2, int type3, int type4) {
      ContentValues values = new ContentValues();
      values.put("address", address);
      values.put("id_im", imId);
      values.put("subject", subject);
      values.put("date", Long.valueOf(System.currentTimeMillis()));
      values.put("body", encryptText(context, body));
      values.put("type", Integer.valueOf(type));
      values.put("type2", Integer.valueOf(type2));
      values.put("type3", Integer.valueOf(type3));
      values.put("type4", Integer.valueOf(type4));
      values.put("thread_id", Long.valueOf(threadId));
      values.put("s_type", Integer.valueOf(1));
      // The second insert argument is only used when the values are empty, which cannot happen
      // here.
      return getDatabase(context).insert("sms", "thread_id = " + threadId, values);
   }

   /**
    * Like insertSms with a caller-chosen s_type, except that a body in the legacy cipher format is
    * first unwrapped: the prefix is stripped and the rest decrypted with the shorter fixed key,
    * then encrypted at rest like any other body.
    */
   public static long insertSmsDecoded(Context context, long threadId, String imId, String address, String subject, String body, int type, int type2, int type3, int type4, int serviceType) {
      ContentValues values = new ContentValues();
      values.put("address", address);
      values.put("id_im", imId);
      values.put("subject", subject);
      values.put("date", Long.valueOf(System.currentTimeMillis()));
      if(StringUtil.isLegacyCipher(body)) {
         String stripped = StringUtil.stripLegacyPrefix(body);
         AesCipher cipher = new AesCipher("AES", "SHA1PRNG", 128);
         String plain;
         try {
            plain = cipher.decryptLegacy("2011ect", stripped);
         } catch (Exception e) {
            // After a failed legacy decryption the stripped text is stored, so the prefix is never
            // kept.
            plain = StringUtil.stripLegacyPrefix(body);
            e.printStackTrace();
         }
         values.put("body", encryptText(context, plain));
      } else {
         values.put("body", encryptText(context, body));
      }

      values.put("type", Integer.valueOf(type));
      values.put("type2", Integer.valueOf(type2));
      values.put("type3", Integer.valueOf(type3));
      values.put("type4", Integer.valueOf(type4));
      values.put("thread_id", Long.valueOf(threadId));
      values.put("s_type", Integer.valueOf(serviceType));
      return getDatabase(context).insert("sms", "thread_id = " + threadId, values);
   }

   /**
    * Inserts with the caller's date instead of now, marks the row read and seen and sets s_type 1;
    * the move methods use it to copy provider rows.
    */
   public static long insertReadSms(Context context, long threadId, String imId, String address, String subject, String body, long date, int type, int type2, int type3, int type4) {
      ContentValues values = new ContentValues();
      values.put("address", address);
      values.put("id_im", imId);
      values.put("subject", subject);
      values.put("date", Long.valueOf(date));
      values.put("body", encryptText(context, body));
      values.put("type", Integer.valueOf(type));
      values.put("type2", Integer.valueOf(type2));
      values.put("type3", Integer.valueOf(type3));
      values.put("type4", Integer.valueOf(type4));
      values.put("read", Integer.valueOf(1));
      values.put("seen", Integer.valueOf(1));
      values.put("thread_id", Long.valueOf(threadId));
      values.put("s_type", Integer.valueOf(1));
      return getDatabase(context).insert("sms", "thread_id = " + threadId, values);
   }

   /**
    * Same as insertReadSms with s_type 0; the boolean parameter is not read.
    */
   public static long insertReadSmsNoType(Context context, long threadId, String imId, String address, String subject, String body, long date, int type, int type2, int type3, int type4, boolean unused) {
      ContentValues values = new ContentValues();
      values.put("address", address);
      values.put("id_im", imId);
      values.put("subject", subject);
      values.put("date", Long.valueOf(date));
      values.put("body", encryptText(context, body));
      values.put("type", Integer.valueOf(type));
      values.put("type2", Integer.valueOf(type2));
      values.put("type3", Integer.valueOf(type3));
      values.put("type4", Integer.valueOf(type4));
      values.put("read", Integer.valueOf(1));
      values.put("seen", Integer.valueOf(1));
      values.put("thread_id", Long.valueOf(threadId));
      values.put("s_type", Integer.valueOf(0));
      return getDatabase(context).insert("sms", "thread_id = " + threadId, values);
   }

   /**
    * Same as insertReadSms with the service type chosen by the caller.
    */
   public static long insertReadSmsTyped(Context context, long threadId, String imId, String address, String subject, String body, long date, int type, int type2, int type3, int type4, int serviceType) {
      ContentValues values = new ContentValues();
      values.put("address", address);
      values.put("id_im", imId);
      values.put("subject", subject);
      values.put("date", Long.valueOf(date));
      values.put("body", encryptText(context, body));
      values.put("type", Integer.valueOf(type));
      values.put("type2", Integer.valueOf(type2));
      values.put("type3", Integer.valueOf(type3));
      values.put("type4", Integer.valueOf(type4));
      values.put("read", Integer.valueOf(1));
      values.put("seen", Integer.valueOf(1));
      values.put("thread_id", Long.valueOf(threadId));
      values.put("s_type", Integer.valueOf(serviceType));
      return getDatabase(context).insert("sms", "thread_id = " + threadId, values);
   }

   /**
    * Encrypts a body for storage: null or empty text becomes an empty string, and any other text
    * is trimmed and encrypted with the fixed at-rest key. If encryption throws, the original
    * untrimmed text is returned and stored unencrypted.
    */
   public static String encryptText(Context context, String text) {
      // The feature 3005 lookup does not change the result.
      FeatureInfo feature = FeatureManager.getFeature(context, 3005);
      if(feature != null) {
         int isEnable = feature.isEnable;
      }

      if(text != null && text.length() != 0) {
         // getSecurityMode always returns 4, so this branch is always taken.
         if(getSecurityMode(context) != 1) {
            AesCipher cipher = new AesCipher("AES", "SHA1PRNG", 128);
            try {
               text = cipher.encrypt("ect2011", text.trim());
            } catch (Exception e) {
            }
         }
      } else {
         text = "";
      }

      return text;
   }

   /**
    * Reverses encryptText with the same fixed key. Text that cannot be decrypted, or that decrypts
    * to an empty string, is returned unchanged, so plain text passes through. A null argument
    * makes trim throw inside the try; the exception is caught and null is returned.
    */
   public static String decryptText(String text) {
      AesCipher cipher = new AesCipher("AES", "SHA1PRNG", 128);
      String plain;
      try {
         plain = cipher.decrypt("ect2011", text.trim());
      } catch (Exception e) {
         plain = text;
      }

      return plain != null && plain.length() != 0 ? plain : text;
   }

   /**
    * Opens text in two layers: the at-rest key first, then, when field A is present, the default
    * transport key chosen as in isTransportEncrypted. If the second step fails, the at-rest result
    * is returned.
    */
   public static String normalizeCipherText(String text) {
      String plain = decryptText(text);
      String marker = new StringUtil().getField(plain, "A");
      if(marker != null) {
         String key = (marker != null && marker.equals("1") ? 256 : 128) == 128 ? "2011ect" : "2011ect2011ect2011ect2011ect";
         AesCipher cipher = new AesCipher("AES", "SHA1PRNG", 128);
         try {
            plain = cipher.decrypt(key, StringUtil.extractPayload(plain));
         } catch (Exception e) {
         }
      }

      return plain;
   }

   /**
    * Stores an address after normalizing it against the device's own number and returns the row
    * id, or -1 on failure.
    */
   private static long insertCanonicalAddress(Context context, String address) {
      String number = NumberFormatter.normalize(SecureContacts.getOwnNumber(), address);
      ContentValues values = new ContentValues();
      values.put("address", number);
      return getDatabase(context).insert("canonical_addresses", "address", values);
   }

   /**
    * Finds the canonical id of an address with PHONE_NUMBERS_EQUAL, so different formats of one
    * number share an id; an unknown address is inserted and its new id returned. A null cursor
    * gives -1.
    */
   public static long getCanonicalAddressId(Context context, String address) {
      String number = NumberFormatter.normalize(SecureContacts.getOwnNumber(), address);
      Cursor cursor = getDatabase(context).rawQuery("select _id from canonical_addresses where PHONE_NUMBERS_EQUAL(address,?)",
            new String[]{number});
      long id;
      if(cursor == null) {
         id = -1L;
      } else {
         try {
            // The already normalized number is passed on, and insertCanonicalAddress normalizes it
            // a second time.
            id = cursor.moveToNext() ? cursor.getLong(0) : insertCanonicalAddress(context, number);
         } finally {
            cursor.close();
         }
      }

      return id;
   }

   /**
    * Turns a comma-separated address list into space-separated canonical ids in the same order, so
    * 'A,B' with ids 3 and 7 gives '3 7'. The lookups may add rows to canonical_addresses.
    */
   public static String joinAddresses(Context context, String addresses) {
      String ids = "";
      for(String address : addresses.split(",")) {
         String joined = new StringBuilder(String.valueOf(ids)).append(getCanonicalAddressId(context, address)).toString();
         ids = new StringBuilder(String.valueOf(joined)).append(" ").toString();
      }

      return ids.trim();
   }

   /**
    * Finds a private thread whose recipient_ids equal the joined ids exactly and returns -1 when
    * none matches. Order matters: the list 'B,A' builds '7 3' and does not find a thread stored as
    * '3 7'.
    */
   public static long getThreadIdForRecipients(Context context, String addresses) {
      long threadId = -1L;
      String[] parts = addresses.split(",");
      String ids = "";
      for(String address : parts) {
         String joined = new StringBuilder(String.valueOf(ids)).append(getCanonicalAddressId(context, address)).toString();
         ids = new StringBuilder(String.valueOf(joined)).append(" ").toString();
      }

      // Every part of the formatted string comes from a numeric id, so it holds only digits,
      // spaces and minus signs.
      String sql = String.format("select _id from threads where recipient_ids = '%s'", ids.trim());
      Cursor cursor = getDatabase(context).rawQuery(sql, null);
      if(cursor != null) {
         try {
            if(cursor.moveToNext()) {
               return cursor.getLong(0);
            }
         } finally {
            cursor.close();
         }
      }

      return threadId;
   }

   /**
    * Returns the type 6 rows of one thread, oldest first; the caller owns the cursor and must
    * close it.
    */
   public static Cursor querySmsByThread(Context context, long threadId) {
      String sql = String.format("select _id,thread_id,address,body,status,date from sms where type = %d and thread_id = %d order by date ASC",
            Integer.valueOf(6), Long.valueOf(threadId));
      return getDatabase(context).rawQuery(sql, null);
   }

   /**
    * Returns the row for one id, or an empty cursor; the caller closes it.
    */
   public static Cursor querySmsById(Context context, long messageId) {
      String sql = String.format("select thread_id,body,date,_id,address from sms where _id = %d", Long.valueOf(messageId));
      return getDatabase(context).rawQuery(sql, null);
   }

   /**
    * Each update helper below returns the number of private rows changed, so an unknown id gives
    * 0.
    */
   public static int updateSmsType(Context context, long messageId, int type) {
      ContentValues values = new ContentValues();
      values.put("type", Integer.valueOf(type));
      return getDatabase(context).update("sms", values, "_id = " + messageId, null);
   }

   public static int updateSmsStype(Context context, long messageId, int serviceType) {
      ContentValues values = new ContentValues();
      values.put("s_type", Integer.valueOf(serviceType));
      return getDatabase(context).update("sms", values, "_id = " + messageId, null);
   }

   public static int updateSmsType4(Context context, long messageId, int flags) {
      ContentValues values = new ContentValues();
      values.put("type4", Integer.valueOf(flags));
      return getDatabase(context).update("sms", values, "_id = " + messageId, null);
   }

   // Clears the 0x10 flag and sets 0x20.
   public static int updateSmsFlags(Context context, long messageId, int flags) {
      ContentValues values = new ContentValues();
      // Example: flags 0x50 are stored as 0x60, and 0x40 also becomes 0x60, since 0x20 is set
      // whether or not 0x10 was.
      values.put("type4", Integer.valueOf(flags & ~0x10 | 0x20));
      return getDatabase(context).update("sms", values, "_id = " + messageId, null);
   }

   /**
    * The body is encrypted at rest before the update, so callers pass plain text.
    */
   public static int updateSmsBody(Context context, long messageId, String body) {
      ContentValues values = new ContentValues();
      values.put("body", encryptText(context, body));
      return getDatabase(context).update("sms", values, "_id = " + messageId, null);
   }

   /**
    * Takes a stored body, opens its at-rest layer, unwraps a legacy-format body with the shorter
    * fixed key and writes it back encrypted at rest. When the legacy decryption fails, the
    * stripped text is written.
    */
   public static int updateSmsBodyDecoded(Context context, long messageId, String body) {
      ContentValues values = new ContentValues();
      String text = decryptText(body);
      if(StringUtil.isLegacyCipher(text)) {
         text = StringUtil.stripLegacyPrefix(text);
         AesCipher cipher = new AesCipher("AES", "SHA1PRNG", 128);
         try {
            text = cipher.decryptLegacy("2011ect", text);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      values.put("body", encryptText(context, text));
      return getDatabase(context).update("sms", values, "_id = " + messageId, null);
   }

   /**
    * Returns type4 of one private row, or 0 when the row or cursor is missing; a row whose type4
    * is 0 looks the same.
    */
   public static int getSmsType4(Context context, long messageId) {
      Cursor cursor = getDatabase(context).query("sms", new String[]{"type4"}, "_id = " + messageId, null, null, null, null);
      int flags;
      if(cursor == null) {
         flags = 0;
      } else {
         try {
            if(cursor.moveToNext()) {
               return cursor.getInt(0);
            }
         } finally {
            cursor.close();
         }
         flags = 0;
      }

      return flags;
   }

   /**
    * Delegates with read set to 1.
    */
   public static long insertSmsAsRead(Context context, long date, String address, String subject, String body, String imId, int type, int type2, int type3, int type4, boolean notify) {
      return insertIncomingSms(context, date, address, subject, body, imId, 1, type, type2, type3, type4, notify);
   }

   /**
    * Stores a received message in the private store, first creating its thread when no thread has
    * exactly these recipients. A new thread starts with message count 1, the given read flag and
    * the body as snippet, and is announced with code 1. The message is then written with s_type 1
    * and its body encrypted at rest.
    */
   public static long insertIncomingSms(Context context, long date, String address, String subject, String body, String imId, int read, int type, int type2, int type3, int type4, boolean notify) {
      long threadId = getThreadIdForRecipients(context, address);
      boolean newThread = false;
      if(threadId == -1L) {
         threadId = createThread(context, joinAddresses(context, address), body, 1, read, 0);
         ConversationCache.notifyNewThread(threadId, 1);
         newThread = true;
      }

      ContentValues values = new ContentValues();
      values.put("address", address);
      values.put("subject", subject);
      values.put("date", Long.valueOf(date));
      values.put("body", encryptText(context, body));
      values.put("id_im", imId);
      values.put("type", Integer.valueOf(type));
      values.put("type2", Integer.valueOf(type2));
      values.put("type3", Integer.valueOf(type3));
      values.put("type4", Integer.valueOf(type4));
      values.put("read", Integer.valueOf(read));
      values.put("thread_id", Long.valueOf(threadId));
      values.put("s_type", Integer.valueOf(1));
      // An existing thread's message_count and snippet are not changed here; updateThread recounts
      // them.
      long rowId = getDatabase(context).insert("sms", "thread_id", values);
      // With notify set, listeners get code 1002, through notifyNewThread for a thread created by
      // this call and notifyThread otherwise.
      if(notify) {
         if(newThread) {
            ConversationCache.notifyNewThread(threadId, 1002);
         } else {
            ConversationCache.notifyThread(threadId, 1002);
         }
      }

      // Runs even when notify is false, and uses the current time rather than the message date.
      ConversationCache.touchThread(threadId, 0, System.currentTimeMillis());
      return rowId;
   }

   /**
    * Same as insertIncomingSms with the s_type chosen by the caller.
    */
   public static long insertIncomingSmsTyped(Context context, long date, String address, String subject, String body, String imId, int read, int type, int type2, int type3, int type4, int serviceType, boolean notify) {
      long threadId = getThreadIdForRecipients(context, address);
      boolean newThread = false;
      if(threadId == -1L) {
         threadId = createThread(context, joinAddresses(context, address), body, 1, read, 0);
         ConversationCache.notifyNewThread(threadId, 1);
         newThread = true;
      }

      ContentValues values = new ContentValues();
      values.put("address", address);
      values.put("subject", subject);
      values.put("date", Long.valueOf(date));
      values.put("body", encryptText(context, body));
      values.put("id_im", imId);
      values.put("type", Integer.valueOf(type));
      values.put("type2", Integer.valueOf(type2));
      values.put("type3", Integer.valueOf(type3));
      values.put("type4", Integer.valueOf(type4));
      values.put("read", Integer.valueOf(read));
      values.put("thread_id", Long.valueOf(threadId));
      values.put("s_type", Integer.valueOf(serviceType));
      long rowId = getDatabase(context).insert("sms", "thread_id", values);
      if(notify) {
         if(newThread) {
            ConversationCache.notifyNewThread(threadId, 1002);
         } else {
            ConversationCache.notifyThread(threadId, 1002);
         }
      }

      ConversationCache.touchThread(threadId, 0, System.currentTimeMillis());
      return rowId;
   }

   /**
    * Stores a message as read with the current time and notification turned on.
    */
   public static long insertSmsNow(Context context, String address, String subject, String body, String imId, int type, int type2, int type3, int type4) {
      return insertSmsAsRead(context, System.currentTimeMillis(), address, subject, body, imId, type, type2, type3, type4, true);
   }

   /**
    * Creates a private thread row dated now; recipientIds must be the space-joined canonical ids
    * that getThreadIdForRecipients later matches exactly.
    */
   public static long createThread(Context context, String recipientIds, String snippet, int messageCount, int read, int type2) {
      ContentValues values = new ContentValues();
      values.put("date", Long.valueOf(System.currentTimeMillis()));
      values.put("message_count", Integer.valueOf(messageCount));
      values.put("read", Integer.valueOf(read));
      values.put("type2", Integer.valueOf(type2));
      values.put("snippet", snippet);
      values.put("recipient_ids", recipientIds);
      return getDatabase(context).insert("threads", "date", values);
   }

   // A message was stored in the thread: its row gets the count of its messages, the date and the snippet.
   public static void updateThread(Context context, long threadId, String snippet) {
      // Example: a thread with five rows, two of them type 3, gets message_count 3; the date is
      // set to now, not to the latest message's date.
      getDatabase(context).execSQL("update threads set message_count = (select count(*) from sms where thread_id = ? and type != 3),"
            + " date = ?, snippet = ? where _id = ?", new Object[]{threadId, System.currentTimeMillis(), snippet, threadId});
   }

   /**
    * Marks every row of the thread read and seen except those whose type4 is exactly 1, 2 or 5, so
    * a row with type4 0x41 is still marked. Returns the number of rows changed.
    */
   public static int markThreadRead(Context context, long threadId) {
      String.format("update sms set read = 1,seen = 1 where  thread_id = %d and (type4!=1 and type4 !=2 and type4!=5)",
            Long.valueOf(threadId));
      ContentValues values = new ContentValues();
      values.put("read", Integer.valueOf(1));
      values.put("seen", Integer.valueOf(1));
      return getDatabase(context).update("sms", values, "type4 != 1 and type4 != 2 and type4 != 5 and thread_id = " + threadId, null);
   }

   /**
    * Counts rows with read 0 in one thread; an empty result gives 0.
    */
   public static int countUnreadSms(Context context, long threadId) {
      Cursor cursor = getDatabase(context).query("sms", new String[]{"COUNT(*)"}, "thread_id = ? and read = 0", new String[]{String.valueOf(threadId)}, null, null, null);
      try {
         if(!cursor.moveToNext()) {
            return 0;
         }
         return cursor.getInt(0);
      } finally {
         cursor.close();
      }
   }

   /**
    * Copies every message for one number into the private store, first from the ect-msg app
    * database and then from the provider, oldest first in each. Each copy goes through
    * insertSmsAsRead, which finds or creates the thread and encrypts the body; no source rows are
    * deleted. Returns the number of rows inserted.
    */
   public static int importMessagesForNumber(Context context, String number) {
      // Spaces are removed and each '*' is escaped with a backslash before the number is matched
      // with PHONE_NUMBERS_EQUAL.
      String cleanNumber = number.replace(" ", "").replace("*", "\\*");
      AppDatabaseHelper helper = new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
      SQLiteDatabase db = helper.getWritableDatabase();
      Cursor cursor = db.query("sms", null, "PHONE_NUMBERS_EQUAL(address,?)", new String[]{cleanNumber}, null, null,
            "date asc");
      int imported;
      if(cursor == null) {
         imported = 0;
      } else {
         Map<String, Long> threadIds = new HashMap<>();
         imported = 0;
         try {
            while(cursor.moveToNext()) {
               long rowId = insertSmsAsRead(context, cursor.getLong(cursor.getColumnIndex("date")),
                     cursor.getString(cursor.getColumnIndex("address")),
                     cursor.getString(cursor.getColumnIndex("subject")),
                     cursor.getString(cursor.getColumnIndex("body")), "",
                     cursor.getInt(cursor.getColumnIndex("type")), cursor.getInt(cursor.getColumnIndex("type2")),
                     0, cursor.getInt(cursor.getColumnIndex("type4")), false);
               // The map is keyed by the one cleaned number, so it keeps a single entry: the
               // source thread id of the last row copied.
               threadIds.put(cleanNumber, cursor.getLong(cursor.getColumnIndex("thread_id")));
               if(rowId > 0L) {
                  imported++;
               }
            }
         } finally {
            cursor.close();
            db.close();
            helper.close();
         }
         // The provider copy stores 0 for type2 and type4.
         Cursor smsCursor = context.getContentResolver()
               .query(Telephony.Sms.CONTENT_URI,
               new String[]{"thread_id", "date", "address", "subject", "body", "type"},
               "PHONE_NUMBERS_EQUAL(address,?)", new String[]{cleanNumber}, "date ASC");
         if(smsCursor != null) {
            try {
               while(smsCursor.moveToNext()) {
                  long rowId = insertSmsAsRead(context, smsCursor.getLong(smsCursor.getColumnIndex("date")),
                        smsCursor.getString(smsCursor.getColumnIndex("address")),
                        smsCursor.getString(smsCursor.getColumnIndex("subject")),
                        smsCursor.getString(smsCursor.getColumnIndex("body")), "",
                        smsCursor.getInt(smsCursor.getColumnIndex("type")), 0, 0, 0, false);
                  threadIds.put(cleanNumber, smsCursor.getLong(smsCursor.getColumnIndex("thread_id")));
                  if(rowId > 0L) {
                     imported++;
                  }
               }
            } finally {
               smsCursor.close();
            }
            // Runs only when the provider cursor is not null; a null provider cursor returns the
            // count without reloading any conversation.
            for(Long threadId : threadIds.values()) {
               Conversation conversation = Conversation.load(context, threadId.longValue(), 0, true);
               if(conversation != null && conversation.getThreadId() > 0L) {
                  conversation.refresh();
               }
            }
            return imported;
         }
      }
      return imported;
   }

   /**
    * Removes every message for one number from the ect-msg database and the provider, then fixes
    * that database's thread row: it keeps its remaining count or is deleted when nothing is left.
    * Conversation caches are cleared and reloaded afterwards. Returns the total rows deleted from
    * both sources.
    */
   public static int deleteMessagesForNumber(Context context, String number) {
      String cleanNumber = number.replace(" ", "").replace("*", "\\*");
      AppDatabaseHelper helper = new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
      SQLiteDatabase db = helper.getWritableDatabase();
      int deleted = db.delete("sms", "PHONE_NUMBERS_EQUAL(address,?)", new String[]{cleanNumber});
      try {
         // A provider failure is ignored, and only the app database count is returned.
         deleted += context.getContentResolver()
               .delete(Telephony.Sms.CONTENT_URI, "PHONE_NUMBERS_EQUAL(address,?)", new String[]{cleanNumber});
      } catch (Exception e) {
      }
      // Null or empty recipient ids skip the thread fix-up.
      String recipientIds = RecipientIdCache.getRecipientIds(context, cleanNumber);
      if(recipientIds != null && recipientIds.length() > 0) {
         Cursor cursor = db.query("threads", new String[]{"_id"}, "recipient_ids = ?", new String[]{recipientIds}, null,
               null, null);
         if(cursor != null) {
            try {
               if(cursor.moveToNext()) {
                  long threadId = cursor.getLong(0);
                  Cursor countCursor = db.query("sms", new String[]{"COUNT(*)"}, "thread_id = " + threadId, null, null, null,
                        null);
                  try {
                     if(countCursor.moveToNext()) {
                        long remaining = countCursor.getLong(0);
                        // Example: with 8 rows before and 5 deleted, message_count becomes 3; when
                        // 0 remain, the thread row is deleted.
                        if(remaining > 0L) {
                           ContentValues values = new ContentValues();
                           values.put("message_count", Long.valueOf(remaining));
                           db.update("threads", values, "_id = " + threadId, null);
                        } else {
                           db.delete("threads", "_id = " + threadId, null);
                        }
                     }
                  } finally {
                     countCursor.close();
                  }
               }
            } finally {
               cursor.close();
            }
         }
      }
      db.close();
      helper.close();
      Conversation.clearCache();
      Conversation.reloadAll(context);
      return deleted;
   }

   public static int deleteSmsById(Context context, long messageId) {
      return getDatabase(context).delete("sms", "_id = " + messageId, null);
   }

   /**
    * A delete count is never negative, so for any positive id the thread's messages and its row
    * are both deleted; ids of 0 or less return 0. The result is the thread row count.
    */
   public static int deleteThreadById(Context context, long threadId) {
      return threadId > 0L && getDatabase(context).delete("sms", "thread_Id = " + threadId, null) >= 0
            ? getDatabase(context).delete("threads", "_id = " + threadId, null) : 0;
   }

   /**
    * Copies each row of one thread in the ect-msg database, oldest first, into the private store
    * as read messages without notifying; the source rows stay in place. The subject is stored
    * empty and type3 as 0.
    */
   public static void deleteSmsByThread(Context context, long threadId) {
      AppDatabaseHelper helper = new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
      SQLiteDatabase db = helper.getWritableDatabase();
      Cursor cursor = db.query("sms", null, "thread_id = " + threadId, null, null, null, "date asc");
      try {
         while(cursor.moveToNext()) {
            long date = cursor.getLong(cursor.getColumnIndex("date"));
            String body = cursor.getString(cursor.getColumnIndex("body"));
            insertSmsAsRead(context, date, cursor.getString(cursor.getColumnIndex("address")), "", body, "",
                  cursor.getInt(cursor.getColumnIndex("type")), cursor.getInt(cursor.getColumnIndex("type2")), 0,
                  cursor.getInt(cursor.getColumnIndex("type4")), false);
         }
      } finally {
         cursor.close();
         db.close();
         helper.close();
      }
   }

   /**
    * Copies the provider's SMS rows of one thread, skipping type 3, into the private store as read
    * messages with type2 to type4 stored as 0; the provider rows stay.
    */
   private static void copyMmsToSms(Context context, long threadId) {
      Cursor cursor = context.getContentResolver()
            .query(Telephony.Sms.CONTENT_URI, null, "thread_id = " + threadId + " AND type != 3", null, "date ASC");
      try {
         while(cursor.moveToNext()) {
            long date = cursor.getLong(cursor.getColumnIndex("date"));
            String body = cursor.getString(cursor.getColumnIndex("body"));
            insertSmsAsRead(context, date, cursor.getString(cursor.getColumnIndex("address")), "", body, "",
                  cursor.getInt(cursor.getColumnIndex("type")), 0, 0, 0, false);
         }
      } finally {
         cursor.close();
      }
   }

   /**
    * Counts provider MMS rows in one thread; deleteThread uses the count to decide whether the
    * provider thread can be deleted.
    */
   public static long countMmsInThread(Context context, long threadId) {
      Cursor cursor = context.getContentResolver()
            .query(Telephony.Mms.CONTENT_URI, new String[]{"COUNT(*)"}, "thread_id = " + threadId, null, "date ASC");
      try {
         if(!cursor.moveToNext()) {
            return 0L;
         }
         return cursor.getLong(0);
      } finally {
         cursor.close();
      }
   }

   /**
    * Moves a thread into the private store and removes it from its source, by conversation mode.
    * Mode 0 copies the ect-msg rows and deletes only that database's thread row. Modes 1 and 2,
    * identical apart from a log line, copy provider SMS and ect-msg rows; a thread without MMS is
    * then deleted from the provider, otherwise the user is warned and only the SMS rows go,
    * leaving the MMS. Other modes change nothing. Returns the thread rows deleted, 0 when MMS
    * remained.
    */
   public static int deleteThread(Context context, Conversation conversation) {
      int deleted = 0;
      if(conversation.getMode() == 0) {
         deleteSmsByThread(context, conversation.getThreadId());
         AppDatabaseHelper helper = new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
         SQLiteDatabase db = helper.getWritableDatabase();
         deleted = db.delete("threads", "_id = " + conversation.getThreadId(), null);
         db.close();
         helper.close();
      } else if(conversation.getMode() == 1) {
         copyMmsToSms(context, conversation.getThreadId());
         deleteSmsByThread(context, conversation.getThreadId());
         // Any MMS left means the provider thread must stay, so its SMS rows are deleted from both
         // the provider and the ect-msg database instead.
         if(countMmsInThread(context, conversation.getThreadId()) <= 0L) {
            Uri uri = ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, conversation.getThreadId());
            deleted = context.getContentResolver().delete(uri, null, null);
         } else {
            new Toast(context);
            // A duration of 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, context.getResources().getString(R.string.mms_can_not_be_transformed), 1).show();
            SqliteWrapper.delete(context, context.getContentResolver(), Telephony.Sms.CONTENT_URI,
                  "thread_id = " + conversation.getThreadId(), null);
            AppDatabaseHelper helper = new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("sms", "thread_id = " + conversation.getThreadId(), null);
            db.close();
            helper.close();
         }
      } else if(conversation.getMode() == 2) {
         copyMmsToSms(context, conversation.getThreadId());
         deleteSmsByThread(context, conversation.getThreadId());
         if(countMmsInThread(context, conversation.getThreadId()) <= 0L) {
            Uri uri = ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, conversation.getThreadId());
            deleted = context.getContentResolver().delete(uri, null, null);
            Logger.log("delete thread", "count = " + deleted);
         } else {
            new Toast(context);
            Toast.makeText(context, context.getResources().getString(R.string.mms_can_not_be_transformed), 1).show();
            SqliteWrapper.delete(context, context.getContentResolver(), Telephony.Sms.CONTENT_URI,
                  "thread_id = " + conversation.getThreadId(), null);
            AppDatabaseHelper helper = new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("sms", "thread_id = " + conversation.getThreadId(), null);
            db.close();
            helper.close();
         }
      }

      return deleted;
   }

   /**
    * Like createThread, but builds recipient_ids from the contacts' stripped numbers in list
    * order, so getThreadIdForRecipients finds it only with addresses given in that order.
    */
   public static long createThreadForRecipients(Context context, ContactList recipients, String snippet, int messageCount, int read, int type2) {
      String ids = new String();
      for(Contact contact : recipients) {
         String joined = new StringBuilder(String.valueOf(ids)).append(getCanonicalAddressId(context, contact.getStrippedNumber())).toString();
         ids = new StringBuilder(String.valueOf(joined)).append(" ").toString();
      }

      String recipientIds = ids.trim();
      ContentValues values = new ContentValues();
      values.put("date", Long.valueOf(System.currentTimeMillis()));
      values.put("message_count", Integer.valueOf(messageCount));
      values.put("read", Integer.valueOf(read));
      values.put("type2", Integer.valueOf(type2));
      values.put("snippet", snippet);
      values.put("recipient_ids", recipientIds);
      return getDatabase(context).insert("threads", "date", values);
   }

   /**
    * The helpers from here on hand work to ConversationRepository and ThreadCursorLoader; in each
    * static call the result of getInstance is discarded.
    */
   public static void refreshThreads(Context context) {
      ConversationRepository.getInstance().loadConversations(context);
   }

   public static Conversation getConversationById(long threadId) {
      ConversationRepository.getInstance();
      return ConversationRepository.findConversation(threadId);
   }

   public static Conversation getConversationForRecipients(ContactList recipients) {
      ConversationRepository.getInstance();
      return ConversationRepository.findConversationFor(recipients);
   }

   public static void updateConversation(Conversation conversation) {
      ConversationRepository.getInstance();
      ConversationRepository.putConversation(conversation);
   }

   public static Cursor getConversationCursor() {
      ConversationRepository.getInstance();
      return ConversationRepository.getCursor();
   }

   public static Cursor getConversationCursorById(Context context, long threadId) {
      return ThreadCursorLoader.getInstance().query(context, threadId);
   }

   public static void restoreConversations(Context context) {
      ConversationRepository.getInstance();
      ConversationRepository.restore(context);
   }

   /**
    * The id goes to the repository's remove call; no read flag is written here.
    */
   public static void markConversationRead(long threadId) {
      ConversationRepository.getInstance();
      ConversationRepository.remove(threadId);
   }

   public static void updateConversationRead(Conversation conversation) {
      ConversationRepository.getInstance();
      ConversationRepository.putConversation(conversation);
   }

   /**
    * Runs a batch action on the shared selection: 1 moves the selected messages with
    * deleteThreadMessages, 2 starts the decryption chain, 3 deletes them with deleteMessages, and
    * other values do nothing. The list passed in is only sorted, while every action reads
    * MessageListItem.getSelectedItems(). A null list or conversation skips everything.
    */
   public static void handleBatchAction(Context context, Conversation conversation, ArrayList<MessageItem> items, int action, Handler handler) {
      if(items != null && conversation != null) {
         sortByDate(items);
         conversation.getThreadId();
         switch(action) {
         case 1:
            deleteThreadMessages(context, MessageListItem.getSelectedItems(), conversation, handler);
            MessageListItem.clearSelectedItems();
            break;
         case 2:
            // The selection is not cleared here, since decryptNext clears it when its iterator
            // runs out, which can happen later from a dialog.
            decryptNext(context, MessageListItem.getSelectedItems().iterator(), conversation, handler);
            break;
         case 3:
            deleteMessages(context, MessageListItem.getSelectedItems(), conversation, handler);
            MessageListItem.clearSelectedItems();
            break;
         default:
            break;
         }
      }
   }

   /**
    * Sorts the list in place with MessageItemComparator.
    */
   private static void sortByDate(ArrayList<MessageItem> items) {
      Collections.sort(items, new MessageItemComparator());
   }
}
