package ect.emessager.esms.ui;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered map holding at most 50 items; a get() refreshes an entry's recency, so eviction
 * drops the least recently read.
 */
class ItemLruCache extends LinkedHashMap<Long, MessageItem> {
    private static final int ITEM_LRU_CAPACITY = 50;
    final MessageListAdapter adapter;

    ItemLruCache(MessageListAdapter adapter, int capacity, float loadFactor,
            boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
        this.adapter = adapter;
    }

    // Drops the least recently used item once the cache grows past its capacity.
    @Override
    protected boolean removeEldestEntry(Map.Entry<Long, MessageItem> eldest) {
        return size() > ITEM_LRU_CAPACITY;
    }
}
