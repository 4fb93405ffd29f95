package ect.emessager.esms.conversation;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;

import com.ixvafen.ConversationRepository;
import com.ixvafen.MessageNotifier;

import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.R;
import ect.emessager.esms.misc.DraftManager;
import ect.emessager.esms.ui.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * One message thread and its recipients, cached by thread id. Type 1000 (the app's own store
 * ect-msg) uses ThreadCache, 1001 (the secure store ect-secure-info) the ConversationRepository,
 * every other type (the system provider) OtherThreadCache. Fields are read and written under the
 * instance lock. Thread ids from 90000000 up belong to the app's own stores.
 */
public class Conversation implements ConversationSummary {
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

	private boolean unread;

	private boolean pending;

	private boolean refreshing;

	private static Context appContext;

	private static final HashSet<CursorCallback> cursorListeners = new HashSet<CursorCallback>();

	private static final HashSet<CompletionCallback> loadListeners = new HashSet<CompletionCallback>();

	private static final List<Integer> seedTypes = new ArrayList<Integer>();
	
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
	private Conversation(Context context, long threadId, int type, boolean canBlock) {				//在哪一个thread中创建消息对象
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
	private Conversation(Context context, Cursor cursor, int thread_type,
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
	public static Conversation getOrCreate(Context context, long threadId, int type,
			boolean allowQuery) {
		Conversation c = null;
		switch (type) {
		case 1000:
			c = ThreadCache.get(threadId);
			break;
		case 1001:
			c = ConversationRepository.findConversation(threadId);
			break;
		default:
			c = OtherThreadCache.get(threadId);
			break;
		}
		
		if (c == null) {
			c = new Conversation(context, threadId, type, allowQuery);
			try {
				switch (type) {
				case 1000:
					ThreadCache.put(c);
					break;
				case 1001:
					ConversationRepository.putConversation(c);
					break;
				default:
					OtherThreadCache.put(c);
					break;
				}
			} catch (IllegalStateException e) {
				Logger.warn("Tried to add duplicate Conversation to Cache");
			}
		} else if (c.isDirty()) {
			c.loadFromThreadId(threadId, allowQuery);
		}
		return c;
	}
	public static Conversation fromCursor(Context context, Cursor cursor, int type) {
		Conversation c=null;
		// Column 0 is _id. Ids of 0 or below skip the cache lookup and always build a new
		// instance.
		long ThreadId = cursor.getLong(0);
		if (0 < ThreadId)
		{
			switch (type) {
			case 1000:
				c = ThreadCache.get(ThreadId);
				break;
			case 1001:
				c = ConversationRepository.findConversation(ThreadId);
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
			c = new Conversation(context, cursor, type, false);
			try {
				switch (type) {
				case 1000:
					ThreadCache.put(c);
					break;
				case 1001:
					ConversationRepository.putConversation(c);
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
			Conversation other = (Conversation) obj;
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
			Conversation c, Cursor cursor, boolean allowQuery) {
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
			c.unread = cursor.getInt(6) == 0;
		}

		String recipientIds = cursor.getString(cursor
				.getColumnIndex("recipient_ids"));
		// The ids name addresses of the thread's own store: 0 secure, 15 ect-msg, 1 the provider.
		ContactList recipients = ContactList.fromTypedAddresses(recipientIds,
						c.threadType == 1001 ? 0 : c.threadType == 1000 ? 15 : 1, allowQuery);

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
					Conversation conv;
					synchronized (OtherThreadCache.getInstance()) {
						conv = ThreadCache.get(threadId);
					}
					if (conv == null) {
						conv = new Conversation(context, c, 1000, true);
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
		if (c == null) {
			return false;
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

	/** The thread type of a thread id: 1001 in the secure box (box 1), else by the id's range. */
	private static int typeFor(long threadId, int box) {
		return box == 1 ? 1001 : threadId >= 90000000L ? 1000 : 1002;
	}

	/** Keeps the application context that the list cursors are read with. */
	public static void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		initialized = true;
		for (int type : new ArrayList<Integer>(seedTypes)) {
			seedCache(context, type);
		}
		seedTypes.clear();
	}

	/** Loads the conversations of the app's own store into the cache on a background thread. */
	public static void preload(Context context) {
		init(context);
		cacheThreadsAsync(context);
	}

	/**
	 * Caches every thread of the store of the given type (1000 or 1001). Before init (when the
	 * contacts that name the recipients are not ready yet) it is done at init.
	 */
	public static void seedCache(Context context, int type) {
		if (!initialized) {
			seedTypes.add(type);
			return;
		}
		Cursor c = queryThreads(context, type);
		if (c == null) {
			return;
		}
		try {
			while (c.moveToNext()) {
				fromCursor(context, c, type);
			}
		} finally {
			c.close();
		}
	}

	public static void queryThreads(AsyncQueryHandler handler, int token) {
		startThreadQuery(handler, token);
	}

	public static Conversation getConversationById(Context context, long threadId, boolean allowQuery) {
		return getOrCreate(context, threadId, typeFor(threadId, 0), allowQuery);
	}

	/** box 0: the public box (own store or provider, by the id); 1: the secure box. */
	public static Conversation getConversationByIdAndType(Context context, long threadId, int box,
			boolean allowQuery) {
		return getOrCreate(context, threadId, typeFor(threadId, box), allowQuery);
	}

	public static Conversation load(Context context, long threadId, int box, boolean allowQuery) {
		return getConversationByIdAndType(context, threadId, box, allowQuery);
	}

	/** The cached conversation of the thread, or null. */
	public static Conversation find(long threadId) {
		Conversation c = ThreadCache.get(threadId);
		if (c == null) {
			c = ConversationRepository.findConversation(threadId);
		}
		return c != null ? c : OtherThreadCache.get(threadId);
	}

	/** The cached secure-store conversation with exactly these recipients, or null. */
	public static Conversation getCachedConversation(ContactList recipients) {
		return ConversationRepository.findConversationFor(recipients);
	}

	/** With create false only a conversation that exists is given (else null); no thread is made. */
	public static Conversation getOrCreateConversation(Context context, ContactList recipients, int box,
			boolean allowQuery, boolean create) {
		return create ? getOrCreateConversationWithType(context, recipients, box, allowQuery, 0)
				: box == 1 ? getCachedConversation(recipients) : findPublicConversation(context, recipients);
	}

	/** The public box's conversation (own store or provider) with exactly these recipients, or null. */
	private static Conversation findPublicConversation(Context context, ContactList recipients) {
		Cursor c = getConversationCursor();
		try {
			while (c.moveToNext()) {
				Conversation conv = getFromCursor(context, c);
				if (recipients.equals(conv.getRecipients())) {
					return conv;
				}
			}
		} finally {
			c.close();
		}
		return null;
	}

	public static Conversation getConversation(Context context, ContactList recipients, int box, boolean allowQuery) {
		return getOrCreateConversationWithType(context, recipients, box, allowQuery, 0);
	}

	/**
	 * The conversation of the recipients, its thread made when missing: in the secure store for
	 * the secure box or a kind of message of its own (type not 0, e.g. 11 secure SMS, 13 voice),
	 * else in the system provider. Null when no thread can be made.
	 */
	public static Conversation getOrCreateConversationWithType(Context context, ContactList recipients, int box,
			boolean allowQuery, int type) {
		boolean secure = box == 1 || type != 0;
		if (secure) {
			Conversation cached = getCachedConversation(recipients);
			if (cached != null && cached.getThreadId() > 0) {
				return cached;
			}
		}
		long threadId;
		try {
			threadId = secure
					? MessageNotifier.createThread(context, recipients.toCommaString(), "", 0, System.currentTimeMillis())
					: Telephony.Threads.getOrCreateThreadId(context, new HashSet<String>(Arrays.asList(recipients.getNumbers())));
		} catch (RuntimeException e) {
			return null;
		}
		return threadId <= 0 ? null : getOrCreate(context, threadId, secure ? 1001 : 1002, allowQuery);
	}

	public static Conversation getFromCursor(Context context, Cursor cursor) {
		return fromCursor(context, cursor, typeFor(cursor.getLong(0), 0));
	}

	/** A row of the secure box's list. */
	public static Conversation getFromCursorCached(Context context, Cursor cursor) {
		return fromCursor(context, cursor, 1001);
	}

	/**
	 * The public box's list: the threads of the app's own store and of the system provider,
	 * newest first.
	 */
	public static Cursor getConversationCursor() {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Cursor c : new Cursor[] { queryThreads(appContext, 1000), queryThreads(appContext, 1002) }) {
			if (c == null) {
				continue;
			}
			try {
				while (c.moveToNext()) {
					Object[] row = new Object[THREAD_COLUMNS.length];
					for (int i = 0; i < row.length; i++) {
						row[i] = c.getType(i) == Cursor.FIELD_TYPE_STRING ? c.getString(i)
								: c.isNull(i) ? null : (Object) c.getLong(i);
					}
					rows.add(row);
				}
			} finally {
				c.close();
			}
		}
		Collections.sort(rows, new Comparator<Object[]>() {
			public int compare(Object[] a, Object[] b) {
				long da = a[1] == null ? 0 : ((Long) a[1]).longValue();
				long db = b[1] == null ? 0 : ((Long) b[1]).longValue();
				return da < db ? 1 : da > db ? -1 : 0;
			}
		});
		MatrixCursor cursor = new MatrixCursor(THREAD_COLUMNS);
		for (Object[] row : rows) {
			cursor.addRow(row);
		}
		return cursor;
	}

	public static Cursor getSummaryCursor() {
		return getConversationCursor();
	}

	/** Reads the public box's list again, refreshes its cached conversations and hands the cursor on. */
	public static Cursor getAllConversationsCursor(Context context) {
		Cursor cursor = getConversationCursor();
		while (cursor.moveToNext()) {
			getFromCursor(context, cursor);
		}
		cursor.moveToPosition(-1);
		ArrayList<CursorCallback> told;
		synchronized (cursorListeners) {
			told = new ArrayList<CursorCallback>(cursorListeners);
		}
		for (CursorCallback l : told) {
			l.onCursorReady(cursor);
		}
		return cursor;
	}

	public static void addListener(CursorCallback l) {
		synchronized (cursorListeners) {
			cursorListeners.add(l);
		}
	}

	public static void addToCache(CompletionCallback l) {
		synchronized (loadListeners) {
			loadListeners.add(l);
		}
	}

	/** Stops telling the listener of cursors and of finished loads. */
	public static void removeListener(Object l) {
		synchronized (cursorListeners) {
			cursorListeners.remove(l);
		}
		synchronized (loadListeners) {
			loadListeners.remove(l);
		}
	}

	/** Loads the threads of both own stores into the cache, then tells the listeners. */
	public static void startBackgroundLoad(final Context context) {
		new Thread(new Runnable() {
			public void run() {
				cacheAllThreads(context);
				seedCache(context, 1001);
				ArrayList<CompletionCallback> told;
				synchronized (loadListeners) {
					told = new ArrayList<CompletionCallback>(loadListeners);
				}
				for (CompletionCallback l : told) {
					l.onFinished();
				}
			}
		}).start();
	}

	/** Forgets every cached conversation; the next lookups read the stores again. */
	public static void clearCache() {
		ThreadCache.clear();
		OtherThreadCache.clear();
		ConversationRepository.clear();
	}

	public static void flushCache() {
		clearCache();
	}

	public static void reloadCache() {
		clearCache();
	}

	public static void resetCache() {
		clearCache();
	}

	public static void reloadAll(Context context) {
		clearCache();
		startBackgroundLoad(context);
	}

	/**
	 * What ect-msg holds of a thread: im_max_date and im_count (Long), im_snippet (newest body),
	 * im_read (Integer, 1 when every message is read), im_type and im_type2 (of the newest),
	 * im_error (Integer, 1 when a message failed, type 5).
	 */
	public static Map<String, Object> getThreadInfo(Context context, long threadId) {
		Map<String, Object> info = new HashMap<String, Object>();
		Cursor c = getDatabase(context, 1000).rawQuery("select max(date), count(*), min(read), max(type = 5)"
				+ " from sms where thread_id = ?", new String[] { String.valueOf(threadId) });
		try {
			c.moveToFirst();
			info.put("im_max_date", c.getLong(0));
			info.put("im_count", c.getLong(1));
			info.put("im_read", c.isNull(2) ? 1 : c.getInt(2));
			info.put("im_error", c.getInt(3));
		} finally {
			c.close();
		}
		c = getDatabase(context, 1000).rawQuery("select body, type, type2 from sms where thread_id = ?"
				+ " order by date desc limit 1", new String[] { String.valueOf(threadId) });
		try {
			boolean found = c.moveToFirst();
			info.put("im_snippet", found ? c.getString(0) : "");
			info.put("im_type", found ? c.getInt(1) : 0);
			info.put("im_type2", found ? c.getInt(2) : 0);
		} finally {
			c.close();
		}
		return info;
	}

	/**
	 * The thread id, the thread made first when there is none: in the system provider for its
	 * threads, else in the secure store.
	 */
	public synchronized long ensureThreadId() {
		if (threadId <= 0) {
			try {
				if (threadType == 1002) {
					threadId = Telephony.Threads.getOrCreateThreadId(context,
							new HashSet<String>(Arrays.asList(recipients.getNumbers())));
				} else {
					threadType = 1001;
					threadId = MessageNotifier.createThread(context, recipients.toCommaString(), "", 0,
							System.currentTimeMillis());
				}
			} catch (RuntimeException e) {
				Logger.warn("ensureThreadId: no thread for " + recipients);
			}
		}
		return threadId;
	}

	/** True when the thread row exists in its store. */
	public synchronized boolean isThreadIdValid() {
		if (threadId <= 0) {
			return false;
		}
		Cursor c = threadType == 1002
				? context.getContentResolver().query(SIMPLE_THREADS_URI, new String[] { "_id" }, "_id=" + threadId, null, null)
				: getDatabase(context, threadType).query("threads", new String[] { "_id" }, "_id = ?",
						new String[] { String.valueOf(threadId) }, null, null, null);
		if (c == null) {
			return false;
		}
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	/** Marks every message of the thread read (or the thread unread) in its store. */
	public void updateReadStatus(boolean read) {
		long id = getThreadId();
		synchronized (this) {
			unread = !read;
		}
		if (id <= 0 || !read) {
			return;
		}
		ContentValues values = new ContentValues(2);
		values.put("read", 1);
		values.put("seen", 1);
		if (threadType == 1002) {
			context.getContentResolver().update(Telephony.Sms.CONTENT_URI, values, "thread_id = " + id + " and read = 0", null);
		} else {
			getDatabase(context, threadType).update("sms", values, "thread_id = ? and read = 0",
					new String[] { String.valueOf(id) });
		}
	}

	/** Reads the thread row again. */
	public void refresh() {
		loadFromThreadId(getThreadId(), false);
	}

	/** The next lookup of this thread reads its row again. */
	public void invalidate() {
		setDirty(true);
	}

	/** 0 the app's own store, 1 the secure store, 2 the system provider. */
	public synchronized int getMode() {
		return threadType == 1000 || threadType == 1001 ? threadType - 1000 : 2;
	}

	public synchronized String getSnippet() {
		return subject;
	}

	public synchronized boolean getUnread() {
		return unread;
	}

	public synchronized void setUnread(boolean unread) {
		this.unread = unread;
	}

	public synchronized boolean getHasError() {
		return hasError;
	}

	public synchronized boolean getHasAttachment() {
		return hasAttachment;
	}

	public synchronized void setDate(long date) {
		this.date = date;
	}

	public synchronized void setPending(boolean pending) {
		this.pending = pending;
	}

	public synchronized void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public synchronized long getThreadIdKey() {
		return threadId;
	}

	/** The thread is gone: the conversation has no thread until ensureThreadId. */
	public synchronized void clearThreadId() {
		threadId = 0;
	}

	public void clearThread() {
		clearThreadId();
	}

	/** The draft mark of the list's row: the thread holds a draft. */
	public boolean existsInStore() {
		return hasDraft();
	}

	/** The number of the thread's messages in the app's own store (0 for provider threads). */
	public int getLocalMessageCount() {
		long id = getThreadId();
		if (id <= 0 || threadType == 1002) {
			return 0;
		}
		Cursor c = getDatabase(context, threadType).rawQuery("select count(*) from sms where thread_id = ?",
				new String[] { String.valueOf(id) });
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** The status (AddressFilter.getAddressStatus) of the first recipient, 0 without one. */
	public int getContactStatus() {
		ContactList list = getRecipients();
		return list == null || list.isEmpty() ? 0 : AddressFilter.getAddressStatus(context, list.get(0).getNumber());
	}

	/** True when every recipient is in the phone book. */
	public boolean isVerified() {
		ContactList list = getRecipients();
		if (list == null || list.isEmpty()) {
			return false;
		}
		for (Contact c : list) {
			if (!c.hasPersonId()) {
				return false;
			}
		}
		return true;
	}
}
