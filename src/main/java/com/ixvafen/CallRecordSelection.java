package com.ixvafen;

import android.text.TextUtils;

import com.ixvafen.contact.CallRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * The call rows checked on the call records screen, kept by row id so a selection survives row
 * recycling. Callers lock the instance while they walk the selection.
 */
public class CallRecordSelection {
    private static final CallRecordSelection instance = new CallRecordSelection();
    private final LinkedHashMap<Long, Map<String, Object>> records = new LinkedHashMap<Long, Map<String, Object>>();

    public static CallRecordSelection getInstance() {
        return instance;
    }

    public synchronized boolean isSelected(CallRecord record) {
        return records.containsKey(record.getId());
    }

    public synchronized void select(CallRecord record) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("_id", record.getId());
        map.put("number", record.getNumber());
        records.put(record.getId(), map);
    }

    public synchronized void deselect(CallRecord record) {
        records.remove(record.getId());
    }

    public synchronized int selectedCount() {
        return records.size();
    }

    public synchronized Iterable<Map<String, Object>> getSelectedRecords() {
        return new ArrayList<Map<String, Object>>(records.values());
    }

    public synchronized void clearSelection() {
        records.clear();
    }

    /** The selected numbers, each once, joined by commas. */
    public synchronized String getRecipients() {
        LinkedHashSet<String> numbers = new LinkedHashSet<String>();
        for (Map<String, Object> record : records.values()) {
            numbers.add((String) record.get("number"));
        }
        return TextUtils.join(",", numbers);
    }
}
