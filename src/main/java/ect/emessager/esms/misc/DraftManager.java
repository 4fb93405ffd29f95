package ect.emessager.esms.misc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import com.ixvafen.Conversation;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.conversation.BlackListQuery;

import java.util.HashSet;
import java.util.Set;

/**
 * The threads that hold a draft: draft rows (type 3) of the SMS provider and of the app's own
 * stores. Listeners hear (threadId, hasDraft) whenever a thread's state changes.
 */
public class DraftManager {
	private static DraftManager instance;
	private final Context context;
	private final Set<Long> threads = new HashSet<Long>();
	private final Set<ResultCallback> listeners = new HashSet<ResultCallback>();
	private final Object retryLock = new Object();

	private DraftManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		instance = new DraftManager(context);
		new Thread(new RetryRunnable(instance)).start();
	}

	public static DraftManager getInstance() {
		return instance;
	}

	public synchronized boolean hasDraft(long threadId) {
		return threads.contains(threadId);
	}

	/** Reads the draft threads again and tells the listeners of each change; one reader at a time. */
	public void retry() {
		synchronized (retryLock) {
			retryLocked();
		}
	}

	private void retryLocked() {
		Set<Long> found = threadsWithType(context, Uri.parse("content://sms/draft"), 3);
		Set<Long> old;
		synchronized (this) {
			old = new HashSet<Long>(threads);
		}
		for (Long id : old) {
			if (!found.contains(id)) {
				setHasDraft(id, false);
			}
		}
		for (Long id : found) {
			setHasDraft(id, true);
		}
	}

	/** The thread's draft text, or null: from the app's secure store (appStore) or the SMS provider. */
	public String getDraft(long threadId, boolean appStore) {
		String[] args = { String.valueOf(threadId) };
		Cursor c = appStore ? SecureSmsStore.getDatabase(context).query("sms", new String[] { "body" },
				"thread_id = ? and type = 3", args, null, null, "date desc")
				: context.getContentResolver().query(Telephony.Sms.Draft.CONTENT_URI, new String[] { "body" }, "thread_id = ?",
						args, "date desc");
		try {
			return c == null || !c.moveToFirst() ? null : appStore ? SecureSmsStore.decryptText(c.getString(0)) : c.getString(0);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/** Replaces the thread's draft with the text, or only drops it when the text is empty. */
	public void saveDraft(long threadId, boolean appStore, String address, String text) {
		String[] args = { String.valueOf(threadId) };
		if (appStore) {
			SecureSmsStore.getDatabase(context).delete("sms", "thread_id = ? and type = 3", args);
		} else {
			context.getContentResolver().delete(Telephony.Sms.CONTENT_URI, "thread_id = ? and type = 3", args);
		}
		if (text.length() > 0 && appStore) {
			Conversation.insertSmsPlain(context, "", text, null, address, System.currentTimeMillis(), threadId, 3, 0, 0);
		} else if (text.length() > 0) {
			ContentValues values = new ContentValues();
			values.put("thread_id", threadId);
			values.put("address", address);
			values.put("body", text);
			values.put("date", System.currentTimeMillis());
			context.getContentResolver().insert(Telephony.Sms.Draft.CONTENT_URI, values);
		}
		setHasDraft(threadId, text.length() > 0);
	}

	public synchronized void clear() {
		threads.clear();
	}

	public void setHasDraft(long threadId, boolean hasDraft) {
		Set<ResultCallback> told;
		synchronized (this) {
			boolean changed = hasDraft ? threads.add(threadId) : threads.remove(threadId);
			if (!changed) {
				return;
			}
			told = new HashSet<ResultCallback>(listeners);
		}
		for (ResultCallback l : told) {
			l.onResult(threadId, hasDraft);
		}
	}

	public synchronized void addListener(ResultCallback l) {
		listeners.add(l);
	}

	public synchronized void removeListener(ResultCallback l) {
		listeners.remove(l);
	}

	/** Thread ids of the provider box uri and of the own stores' sms rows of the given type. */
	static Set<Long> threadsWithType(Context context, Uri box, int type) {
		Set<Long> ids = new HashSet<Long>();
		try {
			addThreadIds(ids, context.getContentResolver().query(box, new String[] { "thread_id" }, null, null, null));
		} catch (RuntimeException e) {
			// no SMS provider
		}
		for (int store : new int[] { 1000, 1001 }) {
			addThreadIds(ids, BlackListQuery.getDatabase(context, store).query(true, "sms", new String[] { "thread_id" },
					"type = ?", new String[] { String.valueOf(type) }, null, null, null, null));
		}
		return ids;
	}

	private static void addThreadIds(Set<Long> ids, Cursor c) {
		if (c == null) {
			return;
		}
		try {
			while (c.moveToNext()) {
				ids.add(c.getLong(0));
			}
		} finally {
			c.close();
		}
	}
}
