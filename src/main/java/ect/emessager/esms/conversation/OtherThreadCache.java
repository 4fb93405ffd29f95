package ect.emessager.esms.conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cached conversations of every other type (the system provider's threads), by thread id.
 * Its instance is the lock of a cacheAllThreads pass.
 */
class OtherThreadCache {
	private static final OtherThreadCache INSTANCE = new OtherThreadCache();
	private final Map<Long, Conversation> cache = new HashMap<Long, Conversation>();

	static OtherThreadCache getInstance() {
		return INSTANCE;
	}

	static Conversation get(long threadId) {
		synchronized (INSTANCE.cache) {
			return INSTANCE.cache.get(threadId);
		}
	}

	/** Throws IllegalStateException when the thread is cached already. */
	static void put(Conversation c) {
		synchronized (INSTANCE.cache) {
			if (INSTANCE.cache.containsKey(c.getThreadId())) {
				throw new IllegalStateException("cache already contains thread " + c.getThreadId());
			}
			INSTANCE.cache.put(c.getThreadId(), c);
		}
	}

	static List<Conversation> all() {
		synchronized (INSTANCE.cache) {
			return new ArrayList<Conversation>(INSTANCE.cache.values());
		}
	}

	static void clear() {
		synchronized (INSTANCE.cache) {
			INSTANCE.cache.clear();
		}
	}
}
