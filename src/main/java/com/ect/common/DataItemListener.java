package com.ect.common;

import java.util.Map;

/** Gets the data items that the companion mail app broadcasts, as the action and the extras. */
public interface DataItemListener {
    void onDataItem(String action, Map<String, Object> value);
}
