/*
 * Keeps in-memory lists of contacts as maps with string keys (device phone numbers, recent
 * correspondents, registered friends, and typed entries from the app's own contact database) and
 * keeps several of them ready for an address picker. A constructed instance stores the context in
 * a static field that the static loaders also use, so one must be built before
 * refreshRecentContacts runs. Each list is guarded by its own monitor. Phone numbers load in
 * batches whose cursors are parked in AddressFilter between calls. The database methods share one
 * static SQLiteDatabase handle, opened by openDatabase and written through bit flags in
 * contact_type. Several methods notify AddressFilter listeners with an integer code.
 */
package ect.emessager.esms.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.Telephony.Mms;
import android.telephony.PhoneNumberUtils;

import com.ixvafen.BlackList.BlackListStore;
import com.ixvafen.SecureContacts;

import com.util.AppDatabaseHelper;

import ect.emessager.esms.R;
import ect.emessager.esms.db.MyFirendsSQLiteOption;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.misc.ConfigDelegate;
import ect.emessager.esms.misc.NumberFormatter;
import ect.emessager.esms.ui.ComposeMessageActivity;
import ect.emessager.esms.ui.im.IMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Package-private holder whose contact lists are static, so every instance and caller sees and
 * changes the same data.
 */
class ContactManager {
    /* 手机通讯录中的所有号码 */
    private static ArrayList<Map<String, Object>> phoneContacts =
            new ArrayList<Map<String, Object>>();

    /*
     * email地址
     */
    private static ArrayList<Map<String, Object>> emailContacts =
            new ArrayList<Map<String, Object>>();
    /* 最近的联系人 */
    private static ArrayList<Map<String, Object>> recentContacts =
            new ArrayList<Map<String, Object>>();
    /**
     * Cleared with phoneContacts at the start of a fresh phone load, and touched by markAllStale
     * and resetSelection.
     */
    private static ArrayList<Map<String, Object>> allLocalContacts =
            new ArrayList<Map<String, Object>>();

// 用来存在手机通信录内的所有好友列表
	public static ArrayList<Map<String, Object>> friendList = new ArrayList<Map<String, Object>>();
    /**
     * Filled by loadContactsFromDb with contacts whose contact_type has bit 2 set.
     */
    private static ArrayList<Map<String, Object>> mobileContacts =
            new ArrayList<Map<String, Object>>();
    /**
     * Filled by loadContactsFromDb with contacts whose contact_type has bit 4 set;
     * getTypedContacts returns it for any type other than 1.
     */
    private static ArrayList<Map<String, Object>> workContacts =
            new ArrayList<Map<String, Object>>();

    /**
     * Filled by loadContactsFromDb with contacts whose contact_type has bit 1 set.
     */
    private static ArrayList<Map<String, Object>> homeContacts =
            new ArrayList<Map<String, Object>>();

    private static ArrayList<HashMap<String, Object>> cachedContacts = new ArrayList<HashMap<String, Object>>();
    private static boolean initialized = false;
    private static int lastIndex = -1;
    private static Object lock = new Object();
    public static String filterText = "";
    public static boolean phoneLoaded = false;
    public static String lastUserName = "";
    /**
     * A single static handle shared by every instance; openDatabase assigns it, and
     * findOrAddContact, countPhones and loadContactsFromDb use it without checking that it is
     * open.
     */
    private static SQLiteDatabase database = null;
    private final SendRequest cache = new SendRequest();
    /**
     * Static and overwritten by each constructor call, so the static loaders use the context of
     * the most recently built instance.
     */
    private static Context appContext;

    /**
     * Saving the context must come first because addDefaultUser and the static loaders read
     * appContext.
     */
    ContactManager(Context context) {
        appContext = context;
        addDefaultUser();
    };
//将各列表中的联系人标记为过期
    public static void markAllStale() {
        // Each list is locked on its own monitor in turn rather than all at once, so another
        // thread can see some lists marked and others not yet. The mobile, work and home lists are
        // left unchanged.
        synchronized (phoneContacts) {
            for (Map<String, Object> contact : phoneContacts) {
                contact.put("stale", true);
            }
        }
        synchronized (recentContacts) {
            for (Map<String, Object> contact : recentContacts) {
                contact.put("stale", true);
            }
        }
        synchronized (allLocalContacts) {
            for (Map<String, Object> contact : allLocalContacts) {
                contact.put("stale", true);
            }
        }
        synchronized (friendList) {
            for (Map<String, Object> contact : friendList) {
                contact.put("stale", true);
            }
        }
        synchronized (emailContacts) {
            for (Map<String, Object> contact : emailContacts) {
                contact.put("stale", true);
            }
        }
    }

    public static void removeUser(Context context, long contactId) {
        // Only phoneContacts is searched; userid is stored there as a decimal string, so it is
        // parsed before the compare. The iterator's remove is used so that several entries with
        // the same contact id can be deleted in one pass.
        synchronized (phoneContacts) {
            for (Iterator<Map<String, Object>> contactsIterator = phoneContacts.iterator(); contactsIterator.hasNext();) {
                Map<String, Object> item = contactsIterator.next();
                if (Long.parseLong((String) item.get("userid")) == contactId) {
                    contactsIterator.remove();
                }
            }
        }
        // The listener set is copied under its lock and the callbacks run on the copy after the
        // lock is released, so a callback that adds or removes a listener does not break the
        // iteration. Code 100 is what this method passes.
        HashSet<IntCallback> clone;
        synchronized (AddressFilter.listeners) {
            clone = (HashSet<IntCallback>) AddressFilter.listeners.clone();
        }
        for (IntCallback callback : clone) {
            callback.onResult(100);
        }
    }

    public static ArrayList<Map<String, Object>> getPhoneContacts() {
        // The lock is held only while the reference is read; the caller gets the shared list
        // itself, so it should hold the list's monitor while iterating, as the loaders here do.
        synchronized (phoneContacts) {
            return phoneContacts;
        }
    }

    public static ArrayList<Map<String, Object>> getRecentContacts() {
        synchronized (recentContacts) {
            return recentContacts;
        }
    }

    public static ArrayList<Map<String, Object>> getEmailContacts() {
        synchronized (emailContacts) {
        return emailContacts;//返回邮箱联系人
        }
    }

    public static ArrayList<Map<String, Object>> getFriendList() {
        synchronized (friendList) {
            return friendList;//返回手机通讯录联系人
        }
    }

    /** The lists of the own contact store by type bit: 1 private, 4 white. */
    static ArrayList<Map<String, Object>> getTypedContacts(int type) {
        // Only the value 1 selects homeContacts; every other value, including 2, returns
        // workContacts.
        return type == 1 ? homeContacts : workContacts;
    }

    /**
     * Builds the fixed default friend entry, with userid "-1" and the fixed number used as both
     * usernum and formatUserName.
     */
    public static void addDefaultUser() {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("username", "小e秘书");
        map.put("userphoto", "");
        map.put("userid", "-1");
        map.put("islocal", true);
        map.put("status", 1);
        map.put("shownum", "");
        String defaultNum = "+8600000000000";
        map.put("usernum", defaultNum);
        map.put("phonecount", 1);
        map.put("stale", true);
        map.put("isselected", "false");
        map.put("formatUserName", defaultNum);

        synchronized (friendList) {
            // The entry is put at the head of friendList only when IM is disabled and no entry
            // already has the same usernum, so repeated calls do not duplicate it. containsUserNum
            // locks friendList again, which is allowed because Java monitors are reentrant.
            if (!IMManager.getInstance().isEnabled() && !containsUserNum(defaultNum)) {
                friendList.add(0, map);
            }
        }
    }

    public Cursor queryPhoneCursor() {
        // Returns every phone row of the system contacts provider, sorted by display name with the
        // localized collation; the caller must close the cursor.
        return appContext.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, null, null,
                null, CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
    }

    public Cursor queryEmailCursor() {
        // Sorted by the Email DATA4 column with the localized collation; the caller must close the
        // cursor.
        return appContext.getContentResolver().query(CommonDataKinds.Email.CONTENT_URI, null, null,
                null, CommonDataKinds.Email.DATA4 + " COLLATE LOCALIZED ASC");
    }

    /**
     * Loads phone rows into phoneContacts in chunks and returns true while loading is still going
     * or has just finished. phoneLoaded tells which of the two it is.
     */
    public boolean loadPhoneContacts() {
        synchronized (phoneContacts) {
            long st = System.currentTimeMillis();
            Cursor phoneCursor;
            Cursor emailCursor;
            // Resumes only when AddressFilter is not dirty and a position was saved. Otherwise
            // fresh cursors are queried and the three lists cleared, so a dirty flag forces a full
            // reload from the first row.
            if (!AddressFilter.dirty && AddressFilter.cursorPosition != 0) {
                phoneCursor = AddressFilter.phoneCursor;
                emailCursor = AddressFilter.emailCursor;
            } else {
                phoneCursor = this.queryPhoneCursor();//通过queryPhoneCursor方法获取手机通讯录的数据
                emailCursor = this.queryEmailCursor();//通过queryEmailCursor方法获取邮箱通讯录的数据
                phoneContacts.clear();
                allLocalContacts.clear();
                emailContacts.clear();
                AddressFilter.dirty = false;
            }

            // If the resume branch hands back cursors that were already closed at the end of a
            // finished load, the method stops here with false and leaves the lists as they are.
            if (phoneCursor == null || emailCursor == null || phoneCursor.isClosed() || emailCursor.isClosed()) {
                return false;
            }

            // An empty phone book closes both cursors and returns false, which leaves phoneLoaded
            // unchanged.
            if (phoneCursor.getCount() == 0) {
                phoneCursor.close();
                emailCursor.close();
                return false;
            }

            // i starts at 1 and grows by one per row, so i reaches 100 on the 99th row read in a
            // call; each call therefore adds at most 99 entries before it returns.
            int i = 1;
            boolean loadFinished = false;
            while (loadFinished == false) {
                if (phoneCursor.moveToNext()) {

                    Map<String, Object> item = new HashMap<String, Object>();

                    String number = phoneCursor.getString(phoneCursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));
                    int numberType = phoneCursor.getInt(phoneCursor.getColumnIndex(Phone.TYPE));
                    // getColumnIndexOrThrow makes a missing IS_SUPER_PRIMARY column fail loudly,
                    // while the other columns use getColumnIndex.
                    int defaultFlag = phoneCursor.getInt(phoneCursor.getColumnIndexOrThrow(Data.IS_SUPER_PRIMARY));
                    boolean default_number = false;
                    boolean number_check = false;
                    default_number = defaultFlag == 1;
                    String showText = new String();
                    String showNumber = new String();

                    switch (numberType) {
                        case Phone.TYPE_HOME:

                            showText = appContext.getString(R.string.contact_type_home);

                            break;
                        case Phone.TYPE_MOBILE:
                            showText = appContext.getString(R.string.contact_type_mobile);

                            break;
                        case Phone.TYPE_WORK:
                            showText = appContext.getString(R.string.contact_type_work);

                            break;
                        default:
                            showText = appContext.getString(R.string.contact_type_other);
                    }
                    showNumber = new String();
                    // shownum is built as optional default marker, then type label, then raw
                    // number. For example, a super-primary mobile number 5551234 becomes the
                    // default marker text, then the mobile label, then 5551234.
                    if (default_number) {
                        showNumber += appContext.getResources().getString(
                                R.string.default_number_describe);
                    }

                    showNumber += showText;
                    showNumber += number;

                    item.put("username", phoneCursor.getString(phoneCursor
                            .getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)));
                    item.put("userphoto", phoneCursor.getLong(phoneCursor
                            .getColumnIndex(CommonDataKinds.Phone.PHOTO_ID)));
                    item.put("phone_id", phoneCursor.getLong(phoneCursor
                            .getColumnIndex(CommonDataKinds.Phone._ID)));
                    item.put("userid", Long.toString(phoneCursor
                            .getLong(phoneCursor.getColumnIndex(Data.CONTACT_ID))));
                    item.remove("shownum");
                    item.remove("usernum");
                    item.put("shownum", showNumber);
                    item.put("usernum", number);
                    // Device phone entries are stored with islocal false and status 3, while
                    // registered friends get islocal true and status 1.
                    item.put("islocal", number_check);
                    item.put("status", 3);
                    item.put("isselected", "false");
                    item.put("stale", true);

                    i++;
                    // The cursors and their position are parked in AddressFilter so the next call
                    // takes the resume branch; the current row is still added before returning, so
                    // no row is lost across the break.
                    if (i % 100 == 0) {
                        long ed = System.currentTimeMillis();
                        ed -= st;
                        AddressFilter.cursorPosition = phoneCursor.getPosition();
                        AddressFilter.phoneCursor = phoneCursor;
                        AddressFilter.emailCursor = emailCursor;
                        phoneLoaded = false;
                        phoneContacts.add(item);

                        return true;
                    }
                    phoneContacts.add(item);	//获取所有的手机联系人
                } else {
                    loadFinished = true;
                }
            }
            // Both cursors are closed only after every row has been read, and phoneLoaded becomes
            // true only on this path.
            phoneCursor.close();
            emailCursor.close();
            phoneLoaded = true;
            return true;

        }

    }

    public static void refreshRecentContacts() {
        // Uses the static appContext, so an instance must have been constructed first.
        loadRecentContacts(appContext);
    }

    /*
     * 加载最近联系人 (non-Javadoc)
     */
    public static void loadRecentContacts(Context context) {
        // The whole rebuild runs under the recentContacts lock, so readers holding that lock never
        // see a half-filled list.
        synchronized (recentContacts) {
        recentContacts.clear();

        RecentUserDb recentUserDb = new RecentUserDb(context,
                RecentUserDb.databaseName);
        SQLiteDatabase readableDatabase = recentUserDb.getReadableDatabase();

        // Rows come newest first by last_time; column 1 holds the stored number or address that is
        // resolved below.
        Cursor queryCursor = readableDatabase.rawQuery("select * from recent_user order by last_time desc",
                null);
        if (queryCursor != null) {
            try {
                String mySim = ConfigDelegate.getSimInfo(context);
                while (queryCursor.moveToNext()) {
                    // trim is applied before formatting and lookup, so surrounding spaces in the
                    // stored value do not affect matching.
                    String namenumber = queryCursor.getString(1).trim();
                    String formatnumber = NumberFormatter.formatNumber(mySim,
                            namenumber);
                    Contact recentContact = Contact.loadContact(namenumber);
                    Map<String, Object> contactMap = new HashMap<String, Object>();
                    //跳过与上一条显示名相同的记录
                    if(lastUserName.equals(recentContact.getDisplayName()))
                    {
                        continue;
                    }
                    else
                    {
                        lastUserName = recentContact.getDisplayName();
                    }
                    // A positive person id means the address matched a saved contact and the
                    // display name is used; otherwise the username shows the stripped number and
                    // shownum gets the placeholder string, which may be overwritten below.
                    if (recentContact.getPersonId() > 0) {
                        contactMap.put("username",
                                recentContact.getDisplayName());
                    } else {
                        contactMap.put("shownum", context.getString(R.string.recent_contact_mosheng_num));
                        contactMap.put("username", recentContact.getStrippedNumber());
                    }

                    contactMap.put("usernum", recentContact.getStrippedNumber());
                    contactMap.put("userphoto", recentContact.getNumberType());
                    contactMap.put("userid", Long.valueOf(recentContact.getPersonId()).toString());
                    contactMap.put("islocal", recentContact.isValid());
                    int status = AddressFilter.getAddressStatus(context, formatnumber);
                    contactMap.put("status", status);
                    contactMap.put("contact", recentContact);

                    String showText = new String();
                    String tmpNumString = new String();
                    boolean defaultFlag = false;
                    // Phone numbers are looked up in the contacts Data table with
                    // PHONE_NUMBERS_EQUAL, limited to raw contacts whose normalized number starts
                    // with the caller-ID min-match of the same number.
                    if (Mms.isPhoneNumber(namenumber))
                    {
                        String where = "PHONE_NUMBERS_EQUAL(" + Phone.NUMBER + ",?) AND mimetype="
                                + "'vnd.android.cursor.item/phone_v2'" + " AND " + "raw_contact_id "
                                + "IN (SELECT raw_contact_id " + " FROM phone_lookup"
                                + " WHERE normalized_number GLOB('"
                                + PhoneNumberUtils.toCallerIDMinMatch(namenumber) + "*'))";
                        Cursor recentContactCursor = appContext.getContentResolver().query(
                                dataUri, dataProjection, where,
                                new String[] { namenumber }, null);
                        // When the provider returns no cursor, continue skips the add at the end,
                        // so this recent entry does not appear in the list.
                        if (recentContactCursor == null) {
                            contactMap.put("shownum", namenumber);
                            continue;
                        }
                        try {
                            boolean found = recentContactCursor.moveToNext();
                            // With no match, a second query compares Phone.NUMBER exactly against
                            // the formatted number minus its first three characters; the first
                            // cursor is closed before the variable is reused so the finally block
                            // closes only the second.
                            if (!found) {
                                recentContactCursor.close();
                                recentContactCursor = appContext
                                        .getContentResolver()
                                        .query(Phone.CONTENT_URI,
                                                null,
                                                Phone.NUMBER + "=?",
                                                new String[] { formatnumber.substring(3) },
                                                null);
                                found = recentContactCursor != null
                                        && recentContactCursor.moveToNext();
                            }
                            // Only the first matching row is used; it supplies the type label,
                            // default marker and phone_id, in the same shownum layout as
                            // loadPhoneContacts.
                            if (found) {
                                int numberType = recentContactCursor
                                        .getInt(recentContactCursor
                                                .getColumnIndex(Phone.TYPE));
                                defaultFlag = recentContactCursor
                                        .getInt(recentContactCursor
                                                .getColumnIndexOrThrow(Data.IS_SUPER_PRIMARY)) == 1;

                                switch (numberType) {
                                    case Phone.TYPE_HOME:
                                        showText = appContext.getString(R.string.contact_type_home);
                                        break;

                                    case Phone.TYPE_MOBILE:
                                        showText = appContext
                                                .getString(R.string.contact_type_mobile);
                                        break;

                                    case Phone.TYPE_WORK:
                                        showText = appContext.getString(R.string.contact_type_work);
                                        break;

                                    default:
                                        showText = appContext
                                                .getString(R.string.contact_type_other);
                                }

                                tmpNumString = new String();
                                if (defaultFlag) {
                                    tmpNumString += appContext.getResources().
                                            getString(R.string.default_number_describe);
                                }

                                tmpNumString += showText;
                                tmpNumString += namenumber;
                                contactMap.put("shownum", tmpNumString);
                                contactMap.put("phone_id", recentContactCursor
                                        .getLong(recentContactCursor
                                                .getColumnIndex(Phone._ID)));
                            }
                        } finally {
                            if(recentContactCursor != null)
                            {
                                recentContactCursor.close();
                            }
                        }
                    }
                    else if (Mms.isEmailAddress(namenumber)){
                        // Email addresses are matched exactly on Email.DATA; a null cursor or no
                        // match keeps the raw address or the placeholder as shownum.
                        Cursor queryEmailCursor = appContext.getContentResolver().query(
                                Email.CONTENT_URI, null,
                                Email.DATA + "=?", new String[] { namenumber }, null);
                        if (null == queryEmailCursor) {
                            contactMap.put("shownum", namenumber);
                        } else {
                            try {
                                if (queryEmailCursor.moveToNext()) {
                                    int emailType = queryEmailCursor.getInt(queryEmailCursor
                                            .getColumnIndex(Email.TYPE));

                                    defaultFlag = queryEmailCursor.getInt(queryEmailCursor
                                            .getColumnIndexOrThrow(Data.IS_SUPER_PRIMARY)) == 1;
                                    // Here the default marker is added before the type is looked
                                    // up, but the resulting order in shownum is the same as for
                                    // phone numbers: marker, label, address.
                                    tmpNumString = new String();
                                    if (defaultFlag) {
                                        tmpNumString += appContext.getResources().
                                                getString(R.string.default_number_describe);
                                    }

                                    switch (emailType) {
                                        case Email.TYPE_HOME:
                                            showText = appContext.getString(R.string.contact_type_home);
                                            break;

                                        case Email.TYPE_WORK:
                                            showText = appContext.getString(R.string.contact_type_work);
                                            break;

                                        case Email.TYPE_MOBILE:
                                            showText = appContext
                                                    .getString(R.string.contact_type_mobile);
                                            break;

                                        default:
                                            showText = appContext.getString(R.string.contact_type_other);
                                    }

                                    tmpNumString += showText;
                                    tmpNumString += namenumber;
                                    contactMap.put("shownum", tmpNumString);
                                }
                            } finally {
                                // MUST HAVE, otherwise cursor leak
                                queryEmailCursor.close();
                            }
                        }
                    } else {
                        // Values that are neither phone numbers nor email addresses are shown as
                        // stored.
                        contactMap.put("shownum", namenumber);
                    }


                    contactMap.put("isselected", "false");
                    contactMap.put("stale", true);
                    contactMap.put("formatUserName", namenumber);

                    recentContacts.add(contactMap);
                }
            }
            finally
            {
                // Cleanup runs even if a lookup throws, closing the cursor, the database and its
                // helper.
                lastUserName = "";
                queryCursor.close();
                readableDatabase.close();
                recentUserDb.close();
            }
        }
        }

    }

    public static boolean isPhoneLoaded() {
        return phoneLoaded;
    }

    /**
     * Rebuilds registered friends from the local friends table, keeping only those whose number is
     * also in the device contacts. Returns false when that table can't be read.
     */
    public boolean loadRegisteredFriends() {
        synchronized(friendList){
        String mySim = ConfigDelegate.getSimInfo(appContext);
        Logger.log("firend", "loadRegisterContact");
        Map<String, String> friendsList = null;
        try {
            // Only rows whose state is neither 'N' nor 'unknown' are kept; a SQLiteException is
            // printed and leaves friendsList null, which leads to the false return.
            friendsList = MyFirendsSQLiteOption.getFriendsByState(appContext, mySim,
                    "state != 'N' AND state != 'unknown'");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (friendsList == null) {
            return false;
        }
        final String defaultNum = "+8600000000000";
        Set<String> keys = friendsList.keySet();
        for (Iterator<String> iter = keys.iterator(); iter.hasNext();) {
            String num = iter.next();
            // The fixed default number is skipped here because addDefaultUser adds that entry
            // itself after the loop.
            if (num.equals(defaultNum)) {
                continue;
            }
            String where = "PHONE_NUMBERS_EQUAL(" + Phone.NUMBER
                    + ",?) AND mimetype=" + "'vnd.android.cursor.item/phone_v2'" + " AND "
                    + "raw_contact_id " + "IN (SELECT raw_contact_id " + " FROM phone_lookup"
                    + " WHERE normalized_number GLOB('"
                    + PhoneNumberUtils.toCallerIDMinMatch(num) + "*'))";
            Cursor phoneCursor = appContext.getContentResolver().query(dataUri, dataProjection,
                    where, new String[] { num }, null);
            // A null cursor returns true at once, skipping the addDefaultUser and refreshList
            // calls at the end of the method.
            if (phoneCursor == null) {
            	return true;
            }
            try {
                // A continue inside the try still runs the finally block, so the cursor of a
                // number with no contact row is closed.
                if (!phoneCursor.moveToNext()) {
                    continue;
                }
                Map<String, Object> item = new HashMap<String, Object>();
                String numberStr = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
                int numberType = phoneCursor.getInt(phoneCursor.getColumnIndex(Phone.TYPE));
                int defaultFlag = phoneCursor.getInt(phoneCursor
                        .getColumnIndexOrThrow(Data.IS_SUPER_PRIMARY));
                long phID = phoneCursor.getLong(phoneCursor.getColumnIndex(Phone._ID));
                boolean isDefault = defaultFlag == 1;
                String showText = new String();
                String showNumber = new String();

                switch (numberType) {
                    case Phone.TYPE_HOME:
                        showText = appContext.getString(R.string.contact_type_home);
                        break;

                    case Phone.TYPE_MOBILE:
                        showText = appContext.getString(R.string.contact_type_mobile);
                        break;

                    case Phone.TYPE_WORK:
                        showText = appContext.getString(R.string.contact_type_work);
                        break;

                    default:
                        showText = appContext.getString(R.string.contact_type_other);
                }

                showNumber = new String();
                if (isDefault) {
                    showNumber += appContext.getResources().getString(
                            R.string.default_number_describe);
                }

                showNumber += showText;
                showNumber += numberStr;

                item.put("phone_id", phID);
                item.put("username", phoneCursor.getString(phoneCursor
                        .getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)));
                item.put("userphoto", phoneCursor.getLong(phoneCursor
                        .getColumnIndex(CommonDataKinds.Phone.PHOTO_ID)));

                long contactId = phoneCursor.getLong(phoneCursor
                        .getColumnIndex(Data.CONTACT_ID));
                item.put("userid", Long.toString(contactId));
                item.remove("shownum");
                item.remove("usernum");
                item.put("shownum", showNumber);
                item.put("usernum", numberStr);
                item.put("islocal", true);
                // Friends found here get status 1 and islocal true.
                item.put("status", 1); // 1为注册用户
                item.put("isselected", "false");
                item.put("stale", true);
                // 把不重复的联系人加入到列表中
                if (!containsUserNum(numberStr)) {
                    friendList.add(item);
                }
            } finally {
                phoneCursor.close();
            }
        }

        // The default entry and the AddressFilter refresh come only after every number has been
        // processed.
        addDefaultUser();
        AddressFilter.refreshList(friendList);

        return true;
        }
    }

    /**
     * Linear scan comparing usernum with equals, so matching is exact on the stored string; format
     * variants of the same number count as different.
     */
    private static boolean containsUserNum(String userNumber) {
        synchronized (friendList) {
            for (Map<String, Object> item : friendList) {
                if (item.get("usernum").equals(userNumber)) {
                    return true;
                }
            }
            return false;
        }
    }

    /*
     * 清除上次勾选的联系人 (non-Javadoc)
     */
    public static void resetSelection() {
        // Resets the selection flag to the string "false" in the phone, friend, recent and local
        // lists, and also in the blacklist cache and the secure contact store, so a new pick
        // starts with nothing ticked.
        synchronized (phoneContacts) {
            for (Map<String, Object> personalMap : phoneContacts) {
                personalMap.remove("isselected");
                personalMap.put("isselected", "false");
            }
        }
        synchronized (friendList) {
            for (Map<String, Object> personalMap : friendList) {
                personalMap.remove("isselected");
                personalMap.put("isselected", "false");
            }
        }
        synchronized (recentContacts) {
            for (Map<String, Object> personalMap : recentContacts) {
                personalMap.remove("isselected");
                personalMap.put("isselected", "false");
            }
        }

        synchronized (allLocalContacts) {
            for (Map<String, Object> personalMap : allLocalContacts) {
                personalMap.remove("isselected");
                personalMap.put("isselected", "false");
            }
        }

        synchronized (BlackListStore.getCachedContacts()) {
            for (Map<String, Object> deniedMap : BlackListStore.getCachedContacts()) {
                deniedMap.remove("isselected");
                deniedMap.put("isselected", "false");
            }
        }

        SecureContacts.clearSelection();
    }

    /**
     * Projection and URI shared by the phone lookups in loadRecentContacts and
     * loadRegisteredFriends.
     */
    private final static Uri dataUri = Data.CONTENT_URI;

    private final static String[] dataProjection = { Phone.NUMBER, Phone.LABEL,
            Data.DISPLAY_NAME, Phone.CONTACT_ID, Phone.CONTACT_PRESENCE,
            Phone.CONTACT_STATUS, Phone.TYPE, Data.IS_SUPER_PRIMARY,
            Phone.PHOTO_ID, Phone._ID };

    /**
     * 库操作函数
     **/

    /** 打开数据库 **/
    public boolean openDatabase()
    {
        // Assigns the shared static handle; every instance that calls this replaces the handle for
        // all of them.
        AppDatabaseHelper databaseHelper = new AppDatabaseHelper(appContext,
                AppDatabaseHelper.databaseNameFor("ect_message"));
        database = databaseHelper.getWritableDatabase();
        if (database == null)
            return false;
        else
            return true;
    }

    /** 根据Phone字段值添加或查找联系人 **/
    public static Map<String, Object> findOrAddContact(Context context, String numberStr,
            int contactType)
    {
        String showText;
        String searchText = "select * from phone where phone_text = ?";
        // In the local phone table, column 1 is read as the owning contact id and column 2 as the
        // phone type.
        Cursor phoneCursor = database.rawQuery(searchText, new String[] { String.valueOf(numberStr) });
        Map<String, Object> contactMap = new HashMap<String, Object>();
        if (null != phoneCursor && phoneCursor.moveToFirst())
        {
            int id = phoneCursor.getInt(1);
            // ORs the requested bit into the existing flags, so a contact can hold several types:
            // a stored 1 with contactType 4 becomes 5. Both values are ints formatted into the
            // SQL.
            String fmt = "update contact set contact_type = contact_type | %d where _id = %d";
            String updateText = String.format(fmt, contactType,
                    id);
            database.execSQL(updateText);

            int phoneType = phoneCursor.getInt(2);
            showText = new String();
            // The local phone type codes are 1 home, 2 mobile and 3 work; any other value shows
            // the "other" label.
            switch (phoneType)
            {
                case 1:
                    showText = context.getString(R.string.contact_type_home);
                    break;
                case 2:
                    showText = context.getString(R.string.contact_type_mobile);
                    break;
                case 3:
                    showText = context.getString(R.string.contact_type_work);
                    break;
                default:
                    showText = context.getString(R.string.contact_type_other);
                    break;
            }

            searchText = String.format("select * from contact where _id = %d",
                    phoneCursor.getInt(1));
            // The contact row is read after the update, so contact_type in the result already
            // contains the new bit. Contact columns are 0 for _id, 1 for contact_type and 3 for
            // the name.
            Cursor contactCursor = database.rawQuery(searchText, null);
            if (null != contactCursor)
            {
                // If the contact row is missing, the map stays empty but listeners are still
                // notified and the empty map is returned.
                if (contactCursor.moveToFirst())
                {
                    contactMap.put("contact_name", contactCursor.getString(3));
                    contactMap.put("_id", contactCursor.getInt(0));
                    showText += numberStr;
                    contactMap.put("contact_showtext", showText);
                    contactMap.put("contact_phonecount", countPhones(phoneCursor.getInt(1)));
                    contactMap.put("contact_type", contactCursor.getInt(1));
                }
                contactCursor.close();
                phoneCursor.close();

                // Listeners get code 4 both when a contact is updated here and when one is newly
                // added below.
                HashSet<IntCallback> l = null;
                synchronized (AddressFilter.listeners) {
                    l = (HashSet<IntCallback>) AddressFilter.listeners.clone();
                }
                for (IntCallback callback : l) {
                    callback.onResult(4);
                }
                return contactMap;
            }
            else
            {
                phoneCursor.close();
                return null;
            }
        }
        else
        {
            if (null != phoneCursor)
            {
                phoneCursor.close();
            }
            // No matching phone row: a contact is inserted with the contact name, or the number
            // itself when the name is empty, and then a phone row of type 2 (mobile) that points
            // to the new id.
            ContentValues contentValues = new ContentValues();
            contentValues.put("contact_type", contactType);
            Contact contact = Contact.getContact(numberStr, false);
            String disName = (contact.getDisplayName().equals("") ? numberStr : contact
                    .getDisplayName());
            contentValues.put("contact_name", disName);
            long id = database.insert("contact", "contact_type", contentValues);
            // SQLiteDatabase.insert returns -1 on failure, which turns into a null result.
            if (id == -1)
            {
                return null;
            }
            else
            {
                contentValues.clear();
                contentValues.put("phone_type", 2);
                contentValues.put("phone_text", numberStr);
                contentValues.put("contact_id", id);
                if (database.insert("phone", "contact_id", contentValues) != -1)
                {
                    showText = disName + "\n" + context.getString(R.string.contact_type_mobile);
                    showText += numberStr;
                    // In the new-contact result, contact_name holds the number while the display
                    // name goes only into contact_showtext, as name, newline, mobile label,
                    // number.
                    contactMap.put("contact_name", numberStr);
                    contactMap.put("_id", id);
                    contactMap.put("contact_showtext", showText);
                    contactMap.put("contact_phonecount", 1);
                    contactMap.put("contact_type", contactType);
                    HashSet<IntCallback> l = null;
                    synchronized (AddressFilter.listeners) {
                        l = (HashSet<IntCallback>) AddressFilter.listeners.clone();
                    }
                    for (IntCallback callback : l) {
                        callback.onResult(4);
                    }
                    return contactMap;
                }
                else
                {
                    return null;
                }
            }
        }

    }

    /**
     * Turns each address into a picker map marked as selected, with display name, stripped number
     * and combined name-and-number text.
     */
    public static ArrayList<Map<String, Object>> toUserMaps(List<String> strs) {
        ArrayList<Map<String, Object>> contactsMapArray = new ArrayList<Map<String, Object>>();
        for (String s : strs) {
            Map<String, Object> contactMap = new HashMap<String, Object>();
            Contact recentContact = Contact.getContact(s, false);
            contactMap.put("username", recentContact.getDisplayName());
            contactMap.put("usernum", recentContact.getStrippedNumber());
            contactMap.put("shownum", recentContact.getNameAndNumber());
            contactMap.put("isselected", "true");
            contactsMapArray.add(contactMap);
        }
        return contactsMapArray;
    }

    /** 计算某联系人数目 **/
    private static int countPhones(int id)
    {
        // Counts every phone row whose contact_id is the given id; the count(*) query always
        // returns one row, so reading column 0 after moveToFirst is valid.
        String countText = String.format("select count(*) from phone where contact_id = %d", id);
        Cursor cursor = database.rawQuery(countText, null);
        cursor.moveToFirst();
        int result = cursor.getInt(0);
        cursor.close();
        return result;
    }

    /** 将表"contact"中的所有联系人读出填充进串列表 **/
    public void loadContactsFromDb()
    {

        // The three typed lists are cleared and refilled from every row of the contact table. The
        // shared database must already be open.
        if (null != homeContacts)
        {
            homeContacts.clear();
        }

        if (null != mobileContacts)
        {
            mobileContacts.clear();
        }

        if (null != workContacts)
        {
            workContacts.clear();
        }

        String queryText = new String();
        queryText = String.format(
                "select * from contact");
        Cursor cursor = database.rawQuery(queryText, null);
        while (cursor.moveToNext())
        {
            int _id = cursor.getInt(0);
            int type = cursor.getInt(1);
            int photo_id = cursor.getInt(2);
            String name = cursor.getString(3);
            int status = cursor.getInt(4);
            String showText = name + "\n";
            String searchText = String.format(
                    "select * from phone where contact_id = %d", _id);

            String searchText1 = String.format(
                            "select count(*) from phone where contact_id = %d", _id);
            // The phone count is taken with its own query before the phone rows are read, so
            // contact_phonecount counts all numbers while the shown text uses only the first.
            Cursor countCursor = database.rawQuery(searchText1, null);
            countCursor.moveToFirst();
            int phoneCount = countCursor.getInt(0);
            countCursor.close();

            Cursor c = database.rawQuery(searchText, null);
            Map<String, Object> map = new HashMap<String, Object>();

            // Only the first phone row is used; local phone columns are 2 for type and 3 for the
            // number. A contact with no phones gets the literal text "none phone" and no
            // phone_text key.
            if (c.moveToNext())
            {
                String numberStr = c.getString(3);
                String phoneType;
                int type_t = c.getInt(2);
                switch (type_t)
                {
                    case 1:
                        phoneType = appContext.getString(R.string.contact_type_home);
                        break;
                    case 2:
                        phoneType = appContext.getString(R.string.contact_type_mobile);
                        break;
                    case 3:
                        phoneType = appContext.getString(R.string.contact_type_work);
                        break;
                    default:
                        phoneType = appContext.getString(R.string.contact_type_other);
                        break;
                }
                showText += phoneType;
                showText += numberStr;
                map.put("phone_text", numberStr);
            }
            else
            {
                showText = "none phone";
            }
            c.close();
            map.put("_id", _id);
            map.put("contact_type", type);
            map.put("photo_id", photo_id);
            map.put("contact_name", name);
            map.put("contact_status", status);
            map.put("contact_showtext", showText);
            map.put("contact_phonecount", phoneCount);

            // The bits are tested independently, so one map object can be added to several lists:
            // contact_type 5 puts the same map in homeContacts and workContacts.
            if ((type & 1) == 1)
            {
                homeContacts.add(map);
            }

            if ((type & 2) == 2)
            {
                mobileContacts.add(map);
            }

            if ((type & 4) == 4)
            {
                workContacts.add(map);
            }

        }
        cursor.close();
    }

    /** 更改数据库表"contact"中的contact_type **/
    public void clearContactType(int type, int id)
    {
        String updateText = new String();
        // Clears only the given bits with AND NOT, so a stored 5 cleared with 4 becomes 1. Both
        // values are formatted into the SQL, and SQLException is ignored, so a failed update
        // passes silently.
        updateText = String.format(
                "update contact set contact_type = contact_type& ~%d where _id = %d", type, id);
        try
        {
            database.execSQL(updateText);
        }
        catch (SQLException e)
        {
        }
    }

    /** 通过联系人ID查询到其所有电话串 **/
    public Cursor queryPhonesByContact(long id)
    {

        // Opens the shared database on first use, unlike the methods that assume it is already
        // open.
        if (null == database)
        {
            openDatabase();
        }

        // A distinct query on the id; the cursor is moved to its first row before being returned,
        // so the caller reads the current row at once and must close it.
        Cursor cursor = database.query(true, "phone", new String[] { "contact_id", "phone_text",
                "phone_type", "phone_default" }, "contact_id=" + id, null, null, null, null, null);
        if (cursor != null)
        {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Tells whether a number belongs to a local contact whose contact_type has bit 1 set.
     */
    final boolean isHomeContact(String number) {
        // The number is normalized with the compose screen's formatter before the exact match on
        // phone_text.
        String phone = ComposeMessageActivity.formatPhoneNumber(number);
        if (null == database) {
            openDatabase();
        }
        Cursor cursor = null;
        try {
            cursor = database.query(true, "phone", new String[] { "contact_id", "phone_text", "phone_type",
                    "phone_default" }, "phone_text=?", new String[] { phone }, null, null, null, null);
        } catch (SQLiteException e) {
            if (e.toString().contains("no such column")) {
                return false;
            }
            if (null != cursor) {
                cursor.close();
            }
            cursor = null;
            return false;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return false;
        }
        if(!cursor.moveToNext()) {
            cursor.close();
            return false;
        }

        // Only the first matching phone row is checked; its column 0 is contact_id from the
        // projection above, and that contact's flags are tested for bit 1.
        String sql = String.format(
                "select contact_type from contact where _id = %d",
                cursor.getInt(0));
        Cursor result = database.rawQuery(sql, null);
        if (result.moveToNext()) {
            if ((result.getInt(0) & 1) == 1) {
                result.close();
                cursor.close();
                return true;
            }
        }
        result.close();
        cursor.close();
        return false;
    }
}
