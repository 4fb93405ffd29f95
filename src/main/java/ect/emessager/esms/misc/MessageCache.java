package ect.emessager.esms.misc;

import android.content.Context;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * The threads that hold messages waiting to be sent (queued, type 6) in the SMS provider or the
 * app's own stores. Listeners hear (threadId, cached) whenever a thread's state changes.
 */
public class MessageCache {
	private static MessageCache instance;
	private final Context context;
	private final Set<Long> threads = new HashSet<Long>();
	private final Set<NotifyCallback> listeners = new HashSet<NotifyCallback>();
	private final Object refreshLock = new Object();

	private MessageCache(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		instance = new MessageCache(context);
		new Thread(new WorkerRunnable(instance)).start();
	}

	public static MessageCache getInstance() {
		return instance;
	}

	/** Reads the waiting messages again and tells the listeners of each change; one reader at a time. */
	public void refresh() {
		synchronized (refreshLock) {
			refreshLocked();
		}
	}

	private void refreshLocked() {
		Set<Long> found = DraftManager.threadsWithType(context, Uri.parse("content://sms/queued"), 6);
		Set<Long> old;
		synchronized (this) {
			old = new HashSet<Long>(threads);
		}
		for (Long id : old) {
			if (!found.contains(id)) {
				setCached(id, false);
			}
		}
		for (Long id : found) {
			setCached(id, true);
		}
	}

	public synchronized void clear() {
		threads.clear();
	}

	public void setCached(long threadId, boolean cached) {
		Set<NotifyCallback> told;
		synchronized (this) {
			boolean changed = cached ? threads.add(threadId) : threads.remove(threadId);
			if (!changed) {
				return;
			}
			told = new HashSet<NotifyCallback>(listeners);
		}
		for (NotifyCallback l : told) {
			l.onNotify(threadId, cached);
		}
	}

	public synchronized void addListener(NotifyCallback l) {
		listeners.add(l);
	}

	public synchronized void removeListener(NotifyCallback l) {
		listeners.remove(l);
	}
}
