package ect.emessager.esms.conversation;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.ixvafen.SecureContacts;
import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.db.MyFirendsSQLiteOption;
import ect.emessager.esms.misc.ConfigDelegate;
import ect.emessager.esms.misc.NumberFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The public face of ContactManager: the contact lists of the pickers (phone book, recent,
 * registered friends, e-mail), the private/black/white lists of the own contact store, and the
 * callbacks told of changes (4 list changed, 100 contact removed). The paging state of the phone
 * book load lives here.
 */
public class AddressFilter {
    static final HashSet<IntCallback> listeners = new HashSet<IntCallback>();
    static boolean dirty = true;
    static int cursorPosition;
    static Cursor phoneCursor;
    static Cursor emailCursor;
    private static ContactManager manager;
    private static volatile boolean loading;
    private static Context context;
    /** ContactView's black list: BlackListStore's, which the SMS and call filters read. */
    private static final ArrayList<Map<String, Object>> blackList = new ArrayList<Map<String, Object>>();

    public AddressFilter() {
        manager().openDatabase();
        reload();
    }

    public static void init(Context ctx) {
        context = ctx;
        manager = new ContactManager(ctx);
        manager.openDatabase();
        // the lists load once at the start, off the main thread; the screens hear of it (code 4)
        new Thread(new Runnable() {
            public void run() {
                loadAll();
            }
        }).start();
    }

    private static ContactManager manager() {
        if (manager == null) {
            throw new IllegalStateException("AddressFilter.init has not run");
        }
        return manager;
    }

    public static void addCallback(IntCallback callback) {
        synchronized (listeners) {
            listeners.add(callback);
        }
    }

    public static void removeCallback(IntCallback callback) {
        synchronized (listeners) {
            listeners.remove(callback);
        }
    }

    public static void setCallback(IntCallback callback) {
        addCallback(callback);
    }

    public static void notifyChanged() {
        notifyListeners(4);
    }

    static void notifyListeners(int code) {
        HashSet<IntCallback> told;
        synchronized (listeners) {
            told = new HashSet<IntCallback>(listeners);
        }
        for (IntCallback callback : told) {
            callback.onResult(code);
        }
    }

    /** The registered friends list was read again. */
    static void refreshList(ArrayList<Map<String, Object>> list) {
        notifyListeners(4);
    }

    /** 1 for a registered app user, 3 for a number of the phone book, 0 for a stranger. */
    public static int getAddressStatus(Context ctx, String number) {
        String sim = ConfigDelegate.getSimInfo(ctx);
        String state = MyFirendsSQLiteOption.queryStates(ctx, sim, null).get(NumberFormatter.format(sim, number));
        if (state != null && !state.equals("N") && !state.equals("unknown")) {
            return 1;
        }
        return Contact.loadContact(number).hasPersonId() ? 3 : 0;
    }

    public static int queryStatus(Context ctx, String number) {
        return getAddressStatus(ctx, number);
    }

    public static boolean isKnownNumber(String number) {
        String sim = ConfigDelegate.getSimInfo(context);
        String wanted = NumberFormatter.format(sim, number);
        synchronized (ContactManager.getPhoneContacts()) {
            for (Map<String, Object> item : ContactManager.getPhoneContacts()) {
                if (wanted.equals(NumberFormatter.format(sim, (String) item.get("usernum")))) {
                    return true;
                }
            }
        }
        return Contact.loadContact(number).hasPersonId();
    }

    public static ArrayList<Map<String, Object>> getAllContacts() {
        return ContactManager.getPhoneContacts();
    }

    public static ArrayList<Map<String, Object>> getContacts() {
        return ContactManager.getPhoneContacts();
    }

    public static ArrayList<Map<String, Object>> getRecentContacts() {
        return ContactManager.getRecentContacts();
    }

    public static ArrayList<Map<String, Object>> getRecentUserContacts() {
        return ContactManager.getRecentContacts();
    }

    public static ArrayList<Map<String, Object>> getEmailContacts() {
        return ContactManager.getEmailContacts();
    }

    public static ArrayList<Map<String, Object>> getCommonContacts() {
        return ContactManager.getEmailContacts();
    }

    /** The registered app users among the contacts. */
    public static ArrayList<Map<String, Object>> getPrivateContacts() {
        return ContactManager.getFriendList();
    }

    public static ArrayList<Map<String, Object>> getPrivateList() {
        return ContactManager.getTypedContacts(1);
    }

    public static ArrayList<Map<String, Object>> getBlackList() {
        return blackList;
    }

    public static ArrayList<Map<String, Object>> getWhiteList() {
        return ContactManager.getTypedContacts(4);
    }

    /** Adds the number to the list of the type bit (1, 2 or 4); null for an empty number. */
    public static Map<String, Object> createEntry(Context ctx, String number, int type) {
        if (number.length() == 0) {
            return null;
        }
        if (type == 2) {
            long id = BlackListStore.addBlackListNumber(ctx, number);
            return id > 0 ? readBlackList(ctx, id).get(0) : null;
        }
        return ContactManager.findOrAddContact(ctx, number, type);
    }

    public void removeContact(int type, int id) {
        if (type == 2) {
            BlackListStore.openWritableDb(context).delete("phone", "_id = ?", new String[] { String.valueOf(id) });
        } else {
            manager().clearContactType(type, id);
        }
    }

    /** The black list's rows as ContactView shows them; with an id over 0 only that phone row's. */
    private static ArrayList<Map<String, Object>> readBlackList(Context ctx, long id) {
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Cursor c = BlackListStore.queryBlockedPhones(ctx);
        try {
            while (c.moveToNext()) {
                if (id == 0 || c.getLong(0) == id) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    String number = c.getString(c.getColumnIndex("phone_text"));
                    map.put("_id", c.getInt(0));
                    map.put("phone_text", number);
                    map.put("photo_id", c.getInt(c.getColumnIndex("photo_id")));
                    map.put("contact_showtext", SecureContacts.formatContactName(
                            c.getString(c.getColumnIndex("contact_name"))) + "\n" + number);
                    list.add(map);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    public Cursor queryNumbers(int contactId) {
        return manager().queryPhonesByContact(contactId);
    }

    /** Reads the private and white lists from the own contact store, and the black list, again. */
    public void reload() {
        manager().loadContactsFromDb();
        blackList.clear();
        blackList.addAll(readBlackList(context, 0));
    }

    public static void removeUser(Context ctx, long contactId) {
        ContactManager.removeUser(ctx, contactId);
    }

    public static void removeContact(Context ctx, long contactId) {
        removeUser(ctx, contactId);
    }

    public static void resetSelectionState() {
        ContactManager.resetSelection();
    }

    /** Marks every list out of date; the next load reads them from the start. */
    public static void clear() {
        dirty = true;
        cursorPosition = 0;
        ContactManager.markAllStale();
    }

    public static void clearCache() {
        clear();
    }

    public static void reset() {
        clear();
    }

    public static void invalidate() {
        clear();
    }

    public static boolean isLoading() {
        return loading;
    }

    /** Reads the next slice of the phone book (or the first, after a clear). */
    public static void loadMore(Context ctx) {
        loading = true;
        try {
            manager().loadPhoneContacts();
        } finally {
            loading = false;
        }
        notifyListeners(4);
    }

    /** Reads every list: the whole phone book, the recent numbers and the registered friends. */
    public static void loadAll() {
        loading = true;
        try {
            while (manager().loadPhoneContacts() && !ContactManager.isPhoneLoaded()) {
                // one slice per pass
            }
            ContactManager.loadRecentContacts(context);
            manager().loadRegisteredFriends();
        } finally {
            loading = false;
        }
        notifyListeners(4);
    }

    public static void loadContacts(Context ctx) {
        loadAll();
    }

    public static void reload(Context ctx) {
        clear();
        loadAll();
    }

    public static void reloadContacts(Context ctx) {
        reload(ctx);
    }

    public static void reloadRecent(Context ctx) {
        ContactManager.loadRecentContacts(ctx);
        notifyListeners(4);
    }

    /** Adds a phone-book contact with one mobile number; its raw contact id and contact uri, or null. */
    public static List<Object> createContact(Context ctx, String name, String number) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, name).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, number).withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
        try {
            ContentProviderResult[] results = ctx.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            long rawId = ContentUris.parseId(results[0].uri);
            Uri contact = ContactsContract.RawContacts.getContactLookupUri(ctx.getContentResolver(), results[0].uri);
            List<Object> info = new ArrayList<Object>();
            info.add(rawId);
            info.add(contact != null ? contact : results[0].uri);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static Uri addContact(Context ctx, String name, String number) {
        List<Object> info = createContact(ctx, name, number);
        return info == null ? null : (Uri) info.get(1);
    }
}
