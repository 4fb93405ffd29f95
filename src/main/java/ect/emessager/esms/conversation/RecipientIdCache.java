package ect.emessager.esms.conversation;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import ect.emessager.esms.misc.ConfigDelegate;
import ect.emessager.esms.misc.NumberFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Canonical address ids and their numbers, cached per source: 0 the secure store
 * (ect-secure-info), 15 the app's own message store (ect-msg), any other source the system
 * provider. Thread rows name their recipients as space-separated ids of their own source.
 */
public class RecipientIdCache {
    private static final Uri SYSTEM_ADDRESSES_URI = Uri.parse("content://mms-sms/canonical-addresses");
    private static final Map<Integer, Map<Long, String>> CACHE = new HashMap<Integer, Map<Long, String>>();
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        synchronized (CACHE) {
            CACHE.clear();
        }
        new Thread(new RecentUserCleanupTask()).start();
    }

    /** Reads every address of the three sources into the cache. */
    public static void load() {
        for (int source : new int[] { 0, 15, 1 }) {
            Cursor c = query(source, null, null);
            if (c == null) {
                continue;
            }
            try {
                while (c.moveToNext()) {
                    put(source, c.getLong(0), c.getString(1));
                }
            } finally {
                c.close();
            }
        }
    }

    public static void put(long id, String number) {
        put(0, id, number);
    }

    private static void put(int source, long id, String number) {
        synchronized (CACHE) {
            Map<Long, String> map = CACHE.get(source(source));
            if (map == null) {
                map = new HashMap<Long, String>();
                CACHE.put(source(source), map);
            }
            map.put(id, number);
        }
    }

    private static int source(int source) {
        return source == 0 || source == 15 ? source : 1;
    }

    /** The numbers of the given ids; ids that no source row knows are left out. */
    public static List<IdTextPair> getRecipients(String spaceSepIds, int source) {
        List<IdTextPair> list = new ArrayList<IdTextPair>();
        if (TextUtils.isEmpty(spaceSepIds)) {
            return list;
        }
        for (String token : spaceSepIds.trim().split(" +")) {
            long id;
            try {
                id = Long.parseLong(token);
            } catch (NumberFormatException e) {
                continue;
            }
            String number;
            synchronized (CACHE) {
                Map<Long, String> map = CACHE.get(source(source));
                number = map == null ? null : map.get(id);
            }
            if (number == null) {
                Cursor c = query(source, "_id = ?", new String[] { Long.toString(id) });
                if (c != null) {
                    try {
                        if (c.moveToFirst()) {
                            number = c.getString(1);
                            put(source, id, number);
                        }
                    } finally {
                        c.close();
                    }
                }
            }
            if (number != null) {
                list.add(new IdTextPair(id, number));
            }
        }
        return list;
    }

    /**
     * The space-separated ids of the comma-separated numbers in the secure store, as its thread
     * rows name them; "" when a number has no id there.
     */
    public static String getRecipientIds(Context ctx, String numbers) {
        if (context == null) {
            init(ctx);
        }
        String sim = ConfigDelegate.getSimInfo(ctx);
        StringBuilder ids = new StringBuilder();
        for (String number : numbers.split(",")) {
            String formatted = NumberFormatter.formatNumber(sim, number.trim());
            Cursor c = query(0, "address = ? or address = ?", new String[] { number.trim(), formatted });
            if (c == null) {
                return "";
            }
            try {
                if (!c.moveToFirst()) {
                    return "";
                }
                put(0, c.getLong(0), c.getString(1));
                if (ids.length() > 0) {
                    ids.append(' ');
                }
                ids.append(c.getLong(0));
            } finally {
                c.close();
            }
        }
        return ids.toString();
    }

    private static Cursor query(int source, String selection, String[] args) {
        if (context == null) {
            return null;
        }
        String[] columns = { "_id", "address" };
        try {
            if (source == 0 || source == 15) {
                return BlackListQuery.getDatabase(context, source == 0 ? 1001 : 1000)
                        .query("canonical_addresses", columns, selection, args, null, null, null);
            }
            return context.getContentResolver().query(SYSTEM_ADDRESSES_URI, columns, selection, args, null);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
