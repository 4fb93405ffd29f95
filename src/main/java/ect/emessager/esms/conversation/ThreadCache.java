package ect.emessager.esms.conversation;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The cached conversations of the app's own message store (type 1000), by thread id. */
class ThreadCache {
	private static final Map<Long, Conversation> CACHE = new HashMap<Long, Conversation>();

	static synchronized Conversation get(long threadId) {
		return CACHE.get(threadId);
	}

	/** Throws IllegalStateException when the thread is cached already. */
	static synchronized void put(Conversation c) {
		if (CACHE.containsKey(c.getThreadId())) {
			throw new IllegalStateException("cache already contains thread " + c.getThreadId());
		}
		CACHE.put(c.getThreadId(), c);
	}

	static synchronized void remove(long threadId) {
		CACHE.remove(threadId);
	}

	static synchronized void retainThreads(Set<Long> threadIds) {
		CACHE.keySet().retainAll(threadIds);
	}

	static synchronized List<Conversation> all() {
		return new ArrayList<Conversation>(CACHE.values());
	}

	static synchronized void clear() {
		CACHE.clear();
	}

	static synchronized void dump() {
		for (Conversation c : CACHE.values()) {
			Log.v("Mms:threadcache", "conv: " + c);
		}
	}
}
