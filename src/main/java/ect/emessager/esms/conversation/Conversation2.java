package ect.emessager.esms.conversation;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;

import com.ixvafen.MessageNotifier;

import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.R;
import ect.emessager.esms.misc.DraftManager;
import ect.emessager.esms.ui.TextUtil;

import java.util.HashSet;
import java.util.Map;

/**
 * One message thread and its recipients, cached by thread id. Type 1000 uses ThreadCache; every
 * other type uses OtherThreadCache. Fields are read and written under the instance lock.
 */
public class Conversation2 {
	public static final String[] MESSAGE_COLUMNS = new String[] {
			"transport_type", "_id", "thread_id",
			"subject", "address", "body", "date", "read",
			"type", "status", "locked", "error_code",
			"sub", "sub_cs",
			"date", "read", "m_type", "msg_box",
			"d_rpt", "rr",
			"err_type", "locked"	};
	
	private static boolean initialized = false;
	// query parameters for the simple version of the threads query
	private static final Uri SIMPLE_THREADS_URI = Telephony.Threads.CONTENT_URI
			.buildUpon()
			.appendQueryParameter("simple", "true")
			.build();
	
	/**
	 * fillFromCursor reads columns 4, 5, 7 and 8 by position (snippet, snippet_cs, error,
	 * has_attachment), so this order must stay.
	 */
	private static final String[] THREAD_COLUMNS = new String[] { "_id",
			"date", "message_count", "recipient_ids",
			"snippet", "snippet_cs",
			"read", "error", "has_attachment" };

	private static final String[] READ_calls_COLUMNS = new String[] {
		"_id",  "read" };

	private static final String[] SEEN_COLUMNS = new String[] { "seen" };

	/**
	 * Guarded by the OtherThreadCache instance lock, so only one cacheAllThreads pass runs at a
	 * time.
	 */
	private static boolean threadsCaching;

	private final Context context;

	private int threadType;
	public int getType() {
		return threadType;
	}
	/**
	 * the recipients of the message
	 */
	private ContactList recipients;

	private Object lock=new Object();
	
	/**
	 * the thread ID; 0 if this conversation has no thread yet.
	 */
	
	long threadId;
	public synchronized long getThreadId() {
		return threadId;
	}
	private long date; 	// The date of the most recent message in the thread.

	/**
	 * The number of messages in this thread.
	 */
	private int messageCount;
	/**
	 * A snippet of text from the most recent message in the thread.
	 */
	private String subject;

	private boolean dirty;

	private boolean hasError;

	/**
	 * If true, this conversation has attachment.
	 */
	private boolean hasAttachment;
	
	/**
	 * Types 1000 and 1001 read the local threads table, newest first. Every other type queries the
	 * provider's simple threads view with no sort order.
	 */
	public static Cursor queryThreads(Context context, int thread_type) {
		Cursor c=null;
		switch(thread_type) {
			case 1000:
				SQLiteDatabase db = getDatabase(context, 1000);
				c = db.query("threads", THREAD_COLUMNS, null, null, null, null, "date desc");		
				break;
			case 1001:
				db = getDatabase(context, 1001);
				c = db.query("threads", THREAD_COLUMNS, null, null, null, null, "date desc");		
				break;
			default:		
				c = context.getContentResolver().query(
						SIMPLE_THREADS_URI, THREAD_COLUMNS, null, null, null);
			break;
		}
		
		return c; 
	}

	public static SQLiteDatabase getDatabase(Context context, int thread_type)
	{
		return BlackListQuery.getDatabase(context, thread_type);	
	}

	
	public static Uri getThreadUri(long thread_id) {
		return  ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, thread_id);		
	}

	/**
	 * If no row loads, threadId stays 0 and recipients stay empty. A positive threadId instead
	 * gets a fixed one-number conversation.
	 */
	private Conversation2(Context context, long threadId, int type, boolean canBlock) {				//在哪一个thread中创建消息对象
		this.context = context;
		threadType = type;
		if (!loadFromThreadId(threadId, canBlock)) {							//查询threads_id等于当前数据，如果结果为可以则不会创建			
			recipients = new ContactList();
			this.threadId = 0; 													//threadId 是否应该为0 如果为0 说明没有被发送过
			this.threadType = type;
			if (threadId > 0) {
				recipients = ContactList.fromCsv("00000", false /* don't block */,
						false); // don't make number pretty
				this.threadId = threadId;
				date = System.currentTimeMillis();
				messageCount = 1;
				subject = "net sms subject";
				setDirty(false);
				hasError = false;
				hasAttachment = false;
			}
		}
	}

	/**
	 * Any exception while filling is swallowed, leaving the fields unset.
	 */
	private Conversation2(Context context, Cursor cursor, int thread_type,
			boolean allowQuery) {
		this.context = context;
		threadType = thread_type;
		try{
			fillFromCursor(context, this, cursor, allowQuery);
		}catch(Exception e)
		{
		
		}
	}

	/**
	 * Returns the cached conversation if there is one, otherwise loads it and caches it.
	 * allowQuery is passed on as canBlock for contact lookups.
	 */
	public static Conversation2 getOrCreate(Context context, long threadId, int type,
			boolean allowQuery) {
		Conversation2 c = null;
		switch (type) {
		case 1000:
			c = ThreadCache.get(threadId);
			break;
		default:
			c = OtherThreadCache.get(threadId);
			break;
		}
		
		if (c == null) {
			c = new Conversation2(context, threadId, type, allowQuery);
			try {
				switch (type) {
				case 1000:
					ThreadCache.put(c);
					break;
				default:
					OtherThreadCache.put(c);
					break;
				}
			} catch (IllegalStateException e) {
				Logger.warn("Tried to add duplicate Conversation to Cache");
			}
		} 
		return c;
	}
	public static Conversation2 fromCursor(Context context, Cursor cursor, int type) {
		Conversation2 c=null;
		// Column 0 is _id. Ids of 0 or below skip the cache lookup and always build a new
		// instance.
		long ThreadId = cursor.getLong(0);
		if (0 < ThreadId)
		{
			switch (type) {
			case 1000:
				c = ThreadCache.get(ThreadId);
				break;
			default:
				c = OtherThreadCache.get(ThreadId);
				break;
			}
		}
		// An existing instance is refreshed in place, so holders of it see the new values.
		if (null != c) {
			try {
				fillFromCursor(context, c, cursor, false);
						
			} catch (Exception e) {
			}
		}  else {
			c = new Conversation2(context, cursor, type, false);
			try {
				switch (type) {
				case 1000:
					ThreadCache.put(c);
					break;
				default:
					OtherThreadCache.put(c);
					break;
				}
			} catch (IllegalStateException e) {
				Logger.warn("Tried to add duplicate Conversation to Cache");
			}
		} 
		return c;
	}

	/**
	 * Only the type 1000 cache is touched.
	 */
	public static void removeFromCache(long c) {
			ThreadCache.remove(c);
	}

	public synchronized ContactList getRecipients() {
		return recipients;
	}

	public synchronized boolean hasDraft() {
		// A thread with no id yet cannot have a draft, so the draft manager is not asked.
		if (threadId <= 0)
			return false;

		return DraftManager.getInstance().hasDraft(threadId);
	}

	public synchronized long getDate() {
		return date;
	}

	public synchronized int getMessageCount() {
		return messageCount;
	}

	public synchronized String getSubject() {
		return subject;
	}

	public boolean isDirty() {
		synchronized (this) {
			return dirty;
		}
	}

	private void setDirty(boolean dirty) {
		synchronized (this) {
			this.dirty = dirty;
		}
	}

	public synchronized boolean hasAttachment() {
		return hasAttachment;
	}

	public synchronized boolean hasError() {
		return hasError;
	}

	@Override
	public synchronized boolean equals(Object obj) {
		if (obj == null)
			return false;
		try {
			Conversation2 other = (Conversation2) obj;
			return recipients.equals(other.recipients);
		} catch (ClassCastException e) {
			return false;
		}
	}

	@Override
	public synchronized int hashCode() {
		return recipients.hashCode();
	}

	@Override
	public synchronized String toString() {
		return String.format("[%s] (tid %d)", recipients.toCommaString(),
				threadId);
	}

	public static void deleteAllThreads(AsyncQueryHandler handler, int token) {
		handler.startDelete(token, null, Telephony.Threads.OBSOLETE_THREADS_URI, null,
				null);
	}

	public static void startThreadQuery(AsyncQueryHandler handler, int token) {
		// Cancels any pending query with this token, so only the latest result arrives.
		handler.cancelOperation(token);
		handler.startQuery(token, null, SIMPLE_THREADS_URI, THREAD_COLUMNS,
				null, null, "date DESC");
	}

	public static int deleteThread(AsyncQueryHandler handler, int token,
			boolean allowed, long threadId) {
		// Unless allowed, the "locked=0" filter keeps locked messages.
		handler.startDelete(token, null,
				ContentUris.withAppendedId(Telephony.Threads.CONTENT_URI, threadId),
				allowed ? null : "locked=0", null);
		// Always 0. The delete runs asynchronously and reports through the handler.
		return 0;
	}

	public static void deleteThreads(AsyncQueryHandler handler, int token,
			boolean allowed) {
		handler.startDelete(token, null, Telephony.Threads.CONTENT_URI, allowed ? null
				: "locked=0", null);
	}

	public static void startLockedQuery(AsyncQueryHandler handler,
			long threadId, int token) {
		handler.cancelOperation(token);

		Uri uri = Telephony.MmsSms.CONTENT_LOCKED_URI;

		// -1 queries locks across all threads. threadId is also passed as the query cookie.
		if (threadId != -1) {
			uri = ContentUris.withAppendedId(uri, threadId);
		}

		handler.startQuery(token, threadId, uri, THREAD_COLUMNS, null, null,
				"date DESC");
	}

	/**
	 * Fill the specified conversation with the values from the specified cursor, expected to have the same columns as
	 * "simple threads".
	 */
	private static void fillFromCursor(Context context,
			Conversation2 c, Cursor cursor, boolean allowQuery) {
		// Scalar fields are set under the lock. Recipients are resolved outside it, because the
		// lookup may block, and then swapped in under a second lock.
		synchronized (c) {

           	c.threadId = cursor.getLong(cursor.getColumnIndex("_id"));
			c.messageCount = cursor.getInt(cursor
					.getColumnIndex("message_count"));
			c.date = cursor.getLong(cursor.getColumnIndex("date"));
			String msgSubject =  TextUtil.getStringWithCharset(cursor, 4, 5);
			
			// Without a snippet, the last message supplies both the snippet and the date,
			// overriding the cursor's date.
			if (TextUtils.isEmpty(msgSubject)) {
				Map<?, ?> m = MessageNotifier.getLastMessage(context,
						c.threadId);
				if (m != null) {
					c.date = Long.parseLong(m.get("date").toString());
					msgSubject = (String) m.get("snippet");
				}else				
					msgSubject = context.getString(R.string.no_subject_view);
			}
			c.setDirty(false);
			c.subject = msgSubject;
			c.hasError = (cursor.getInt(7) != 0);
			c.hasAttachment = (cursor.getInt(8) != 0);
		}

		String recipientIds = cursor.getString(cursor
				.getColumnIndex("recipient_ids"));
		// 15 selects PduAddressParser.
		ContactList recipients = ContactList.fromTypedAddresses(recipientIds,
						15, allowQuery);

		synchronized (c) {
			c.recipients = recipients;

		}
		if (Log.isLoggable("Mms:threadcache", Log.VERBOSE)) {
			Logger.verbose("fillFromCursor: conv=" + c + ", recipientIds="
					+ recipientIds);
		}

	}

	/**
	 * Caches all threads on a background thread.
	 */
	public static void cacheThreadsAsync(final Context context) {
		new Thread(new CacheThreadsTask(context)).start();
	}

	public static void markSeenAsync(final Context context) {
		new Thread(new MarkAllSeenTask(context)).start();
	}

	/**
	 * Marks all SMS messages as seen
	 */
	static void markSmsSeen(Context context) {
		final ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
		cursor = resolver.query(Telephony.Sms.Inbox.CONTENT_URI, SEEN_COLUMNS,
				"seen=0", null, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		int unseen_count = 0;
		if (null != cursor) {
			try {
				unseen_count = cursor.getCount();
			} finally {
				cursor.close();
			}
		}

		// Skips the update when nothing is unseen, which avoids a needless write.
		if (unseen_count != 0) {
			if (Log.isLoggable("Mms:app", Log.VERBOSE)) {
				Log.d("Mms/conv", "mark " + unseen_count + " SMS msgs as seen");
			}

			final ContentValues values = new ContentValues(1);
			values.put("seen", 1);
			resolver.update(Telephony.Sms.Inbox.CONTENT_URI, values, "seen=0", null);
		}
	}

	/**
	 * Marks all MMS messages as seen
	 */
	static void markMmsSeen(Context context) {
		final ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
		cursor = resolver.query(Telephony.Mms.Inbox.CONTENT_URI, SEEN_COLUMNS,
				"seen=0", null, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		int unseen_count = 0;
		if (null != cursor) {
			try {
				unseen_count = cursor.getCount();
			} finally {
				cursor.close();
			}
		}
		if (unseen_count != 0) {
			if (Log.isLoggable("Mms:app", Log.VERBOSE)) {
				Log.d("Mms/conv", "mark " + unseen_count + " MMS msgs as seen");
			}

			final ContentValues values = new ContentValues(1);
			values.put("seen", 1);
			resolver.update(Telephony.Mms.Inbox.CONTENT_URI, values, "seen=0", null);
		}
	}

	/**
	 *  Loads all threads into the conversation cache.
	 */
	static void cacheAllThreads(Context context) {
		if (Log.isLoggable("Mms:threadcache", Log.VERBOSE)) {
			Logger.verbose("[Conversation] cacheAllThreads: begin");
		}

		// A second caller returns at once while a pass is running.
		synchronized (OtherThreadCache.getInstance()) {
			if (threadsCaching) {
				return;
			}
			threadsCaching = true;
		}

		HashSet<Long> threadIdSet = new HashSet<Long>();
		// Only type 1000 threads are loaded here.
		Cursor c = queryThreads(context, 1000);

		try {
			if (c != null) {
				while (c.moveToNext()) {
					long threadId = c.getLong(0);
					threadIdSet.add(threadId);
					Conversation2 conv;
					synchronized (OtherThreadCache.getInstance()) {
						conv = OtherThreadCache.get(threadId);
					}
					if (conv == null) {
						conv = new Conversation2(context, c, 1000, true);
						try{
							synchronized (OtherThreadCache.getInstance()) {
								ThreadCache.put(conv);
							}
						}
						catch (IllegalStateException e){
							Logger.warn("Tried to add duplicate Conversation to Cache");
						}
					} else {
						fillFromCursor(context, conv, c, true);
					}
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
			// Cleared even on failure, so later calls can run.
			synchronized (OtherThreadCache.getInstance()) {
				threadsCaching = false;
			}
		}
		
		// Drops cached conversations whose id did not appear in this pass.
		ThreadCache.retainThreads(threadIdSet);
		
		if (Log.isLoggable("Mms:threadcache", Log.VERBOSE)) {
			Logger.verbose("[Conversation] cacheAllThreads: finished");
			ThreadCache.dump();
		}
	}

	private boolean loadFromThreadId(long threadId, boolean allowQuery) {
		Cursor c = null;
		// 1000 and 1001 query the local database, and 1002 queries the provider.
		switch (threadType)
		{
		case 1000:
			c = getDatabase(context, 1000).query("threads", THREAD_COLUMNS, "_id = " + Long.toString(threadId), null, null, null, "date desc");	
			break;
		case 1001:
			c = getDatabase(context, 1001).query("threads", THREAD_COLUMNS, "_id = " + Long.toString(threadId), null, null, null, "date desc");	
			break;
		case 1002:
			c = context.getContentResolver().query(SIMPLE_THREADS_URI,
					THREAD_COLUMNS, "_id=" + Long.toString(threadId), null, null);
			break;
		default://default 不进行处理
			break;
		}
		
		try {
			if (c.moveToFirst()) {
				try{
					fillFromCursor(context, this, c, allowQuery);
				}catch(Exception ex){
					
				}
				// A mismatched id is only logged, and the load still counts as found.
				if (threadId != this.threadId) {
					Logger.warn("loadFromThreadId: fillFromCursor returned differnt thread_id! threadId="
									+ threadId + ", mThreadId=" + this.threadId);
				}

				return true;
			} else {
				Logger.warn("loadFromThreadId: Can't find thread ID " + threadId);
			}
		} finally {
			c.close();
		}
		return false;
	}
}
