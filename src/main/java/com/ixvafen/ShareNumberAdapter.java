package com.ixvafen;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the share screen. Map items are shown as they are; any other item (a shared stream
 * Uri) gets a row whose "shownum" is its text. A null list gives no rows.
 */
class ShareNumberAdapter extends SimpleAdapter {
    ShareNumberAdapter(Context context, List items, int resource, String[] from, int[] to) {
        super(context, toRows(items), resource, from, to);
    }

    private static List<Map<String, Object>> toRows(List items) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof Map) {
                    rows.add((Map<String, Object>) item);
                } else {
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("shownum", String.valueOf(item));
                    rows.add(row);
                }
            }
        }
        return rows;
    }
}
