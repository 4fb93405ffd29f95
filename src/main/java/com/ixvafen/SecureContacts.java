/*
 * Keeps secure contacts in a local SQLite database with contact and phone tables, and mirrors them
 * in a static list holding one map per phone row. loadContacts rebuilds that list and notifies
 * registered listeners. Most writers touch only the database or only the cache, so a database
 * change reaches the cache only through loadContacts or the matching cache setter.
 * updatePhoneType2 updates both. Contact names pass through SecureSmsStore on write and on read.
 * The class also deletes from the system contacts provider and checks feature and setting flags.
 */
package com.ixvafen;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;

import com.util.AppDatabaseHelper;

import ect.emessager.esms.R;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.misc.ConfigDelegate;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;
import security.Setting.pref.SettingStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SecureContacts {
	/**
	 * addListener keeps each listener at most once. Access synchronizes on this list.
	 */
	private static ArrayList<SecureContactListener> listeners = new ArrayList();
	/**
	 * Each entry holds the contact keys userid, username, status, isselected and stale, plus the
	 * phone keys phone_id, usernum, s_type, contact_phone_key, contact_phone_type2 and shownum.
	 * All access synchronizes on this list.
	 */
	private static ArrayList<Map<String, Object>> secureContacts = new ArrayList();

	/**
	 * Set by loadOwnNumber and passed to NumberFormatter.normalize. It is null until that call.
	 */
	private static String ownNumber;
	/**
	 * Created lazily by getDatabase and never reset, so the Context of the first call is the one
	 * used.
	 */
	private static AppDatabaseHelper dbHelper;
	private static SQLiteDatabase database;

    private static final Uri dataUri = ContactsContract.Data.CONTENT_URI;

    /**
     * Order matters: addContactPhone reads CONTACT_ID at index 3 and DATA2, the type of a phone
     * row, at index 6.
     */
    private static final String[] dataProjection = new String[] {
    	ContactsContract.Data.DATA1,
    	ContactsContract.Data.DATA3,
    	ContactsContract.Contacts.DISPLAY_NAME,
    	ContactsContract.Data.CONTACT_ID,
    	ContactsContract.Data.CONTACT_PRESENCE,
    	ContactsContract.Data.CONTACT_STATUS,
    	ContactsContract.Data.DATA2
    };

	private static final String[] phoneProjection = new String[] {
    	ContactsContract.Data.DATA3,
    	ContactsContract.Data.DATA2
    };

	public static void loadOwnNumber(Context context) {
		ownNumber = ConfigDelegate.getPhoneNumber(context);
	}

	public static String getOwnNumber() {
		return ownNumber;
	}

	public static void addListener(SecureContactListener listener) {
		if (listeners != null) {
			synchronized (listeners) {
				// A listener that is already registered is not added again, so it never gets
				// duplicate callbacks.
				if (!listeners.contains(listener)) {
					listeners.add(listener);
				}
			}
		}
	}

	public static void removeListener(SecureContactListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Exceptions while opening are printed and swallowed, so the result is null when opening
	 * fails.
	 */
	public static SQLiteDatabase getDatabase(Context context) {
		try {
			if (dbHelper == null) {
				dbHelper =
						new AppDatabaseHelper(context, "ect-secure-contact");
			}
			if (database == null) {
				database = dbHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}

	/**
	 * Returns phone_s_type of the first row that Android's PHONE_NUMBERS_EQUAL loosely matches to
	 * phoneNum, or 3 when no row matches.
	 */
	public static int getSecureType(Context context, String phoneNum) {
		int phone_s_type = 3;
		Cursor cursor = getDatabase(context).query("phone", new String[] { "phone_s_type" },
				"PHONE_NUMBERS_EQUAL(phone_text, ?)", new String[] { phoneNum }, null, null,
				null);
		if (cursor != null) {
			try {
				if (cursor.moveToNext())
					phone_s_type = cursor.getInt(0);
			} finally {
				cursor.close();
			}
		}
		return phone_s_type;
	}

	/**
	 * Rebuilds the cache under its lock. Each contact row gives a base map, and each of its phone
	 * rows adds one copy of that map. A contact with two numbers yields two entries that share
	 * userid and username, and a contact without phones yields none.
	 */
	public static void loadContacts(Context context) {
		String sql;
		synchronized (secureContacts) {
			sql = String.format("select * from contact order by contact_name COLLATE LOCALIZED ASC");
			Cursor cursor;
			if (getDatabase(context)!=null) {
				cursor = getDatabase(context).rawQuery(sql, null);
			}
			else {
				cursor=null;
			}
			if (cursor != null) {
				try {
					// Old entries are dropped only after the contact cursor opens, so a database
					// that cannot be opened leaves the previous cache in place.
					if (secureContacts.size() != 0) {
						secureContacts.clear();
					}
					while (cursor.moveToNext()) {
						Map item = new HashMap();
						// Column 0 of select * on contact is read as the contact id, which keys
						// the phone query below.
						long contactId = cursor.getLong(0);
						String firstName = cursor.getString(cursor.getColumnIndex("contact_name"));
						String lastName = cursor.getString(cursor.getColumnIndex("data3"));
						item.put("userid", Long.valueOf(contactId).toString());
						// username joins the decoded contact_name and data3, and either one that
						// is null counts as empty. For example "Ann" and null give "Ann".
						item.put("username", (formatContactName(firstName) != null ? formatContactName(firstName) : "")
								+ (formatContactName(lastName) != null ? formatContactName(lastName) : ""));
						item.put("status", Integer.valueOf(0));
						item.put("isselected", "false");
						item.put("stale", Boolean.valueOf(false));
						String phoneSql = String.format("select * from phone where contact_id = %d", new Object[] { Long.valueOf(contactId) });
						Cursor phoneCursor = getDatabase(context).rawQuery(phoneSql, null);
						// Returning here stops loading the remaining contacts and notifies no
						// listener. The outer finally still closes the contact cursor.
						if (phoneCursor == null) {
							return;
						}
						try {
							while (phoneCursor.moveToNext()) {
								Map destItem = new HashMap();
								// Each phone entry is a separate copy of the base map, so editing
								// one entry, such as its isselected flag, leaves its siblings
								// unchanged.
								destItem.putAll(item);
								destItem.put("phone_id", Long.valueOf(phoneCursor.getLong(phoneCursor.getColumnIndex("_id"))));
								destItem.put("usernum", cleanNumber(phoneCursor.getString(phoneCursor.getColumnIndex("phone_text"))));
								destItem.put("s_type", Integer.valueOf(phoneCursor.getInt(phoneCursor.getColumnIndex("phone_s_type"))));
								destItem.put("contact_phone_key", phoneCursor.getString(phoneCursor.getColumnIndex("phone_key")));
								destItem.put("contact_phone_type2", Integer.valueOf(phoneCursor.getInt(phoneCursor.getColumnIndex("phone_type2"))));
								String labelName = "";
								int phoneType = phoneCursor.getInt(phoneCursor.getColumnIndex("phone_type"));
								// phone_type 1, 2 and 3 get the home, mobile and work labels. Any
								// other value, including 0, gets other. shownum is the label
								// followed directly by the number.
								switch (phoneType) {
									case 2:
										labelName = context.getString(R.string.contact_type_mobile);
										break;
									case 3:
										labelName = context.getString(R.string.contact_type_work);
										break;
									case 1:
										labelName = context.getString(R.string.contact_type_home);
										break;
									default:
										labelName = context.getString(R.string.contact_type_other);
								}
								destItem.put("shownum", labelName + cleanNumber(phoneCursor.getString(phoneCursor.getColumnIndex("phone_text"))));
								secureContacts.add(destItem);
							}
						} finally {
							phoneCursor.close();
						}
					}
				} finally {
					cursor.close();
				}
				if (listeners != null) {
					synchronized (listeners) {
						// Listeners run on the caller's thread while the cache lock is held, so
						// other threads that read the cache wait until they return.
						for (SecureContactListener listener : listeners) {
							Logger.log("Secure Data Count", "secure size = " + secureContacts.size());
							listener.onLoadStateChanged(false);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns contact_phone_type2 of the first entry whose usernum, with dashes and spaces
	 * removed, equals number exactly. It returns 0 when the value is unset or nothing matches.
	 * number itself is not stripped, so "555 0100" misses a stored "555-0100" while "5550100" hits
	 * it.
	 */
	public static int getContactPhoneType(String number) {
		synchronized (secureContacts) {
			for (Map contactItem : secureContacts) {
				String num = contactItem.get("usernum").toString();
				num = num.replace("-", "").replace(" ", "");
				if (num.equals(number)) {
					return contactItem.get("contact_phone_type2")!=null? ((Integer)contactItem.get("contact_phone_type2")).intValue() : 0;
				}
			}
			return 0;
		}
	}

	/**
	 * Both numbers lose dashes and spaces and are compared loosely with PhoneNumberUtils.compare.
	 * The result is true only when the first matching entry has contact_phone_type2 equal to 1.
	 */
	public static boolean isPrimaryNumber(String number) {
		synchronized (secureContacts) {
			for (Map contactItem : secureContacts) {
				String num = (String)contactItem.get("usernum");
				number = number.replace("-", "").replace(" ", "");
				num = num.replace("-", "").replace(" ", "");
				if (PhoneNumberUtils.compare(number, num)) {
					return contactItem.get("contact_phone_type2")!=null? (((Integer) contactItem.get("contact_phone_type2"))==1): false;
				}
			}
			return false;
		}
	}

	/**
	 * Cache only: sets contact_phone_type2 on every entry whose stripped usernum equals number and
	 * returns how many entries changed. The count can exceed 1 when several contacts share the
	 * number.
	 */
	public static int setContactPhoneType(Context context,int isDefault, String number) {
		int ret=0;
		synchronized (secureContacts) {
			for (Map contactItem : secureContacts) {
				String num = contactItem.get("usernum").toString();
				num = num.replace("-", "").replace(" ", "");
				if (num.equals(number)) {
					contactItem.remove("contact_phone_type2");
					contactItem.put("contact_phone_type2", (Integer)isDefault);
					ret++;
				}
			}
			return ret;
		}
	}

	/**
	 * Writes phone_type2 to every loosely matching row. It mirrors the value into the cache only
	 * if a row changed, and the cache uses the narrower exact match, so cnt can differ from the
	 * number of cache entries touched.
	 */
	public static int updatePhoneType2(Context context,int isDefault, String number) {
		ContentValues cv = new ContentValues();
		cv.put("phone_type2",Integer.valueOf(isDefault));
		int cnt = getDatabase(context).update("phone", cv,
				"PHONE_NUMBERS_EQUAL(phone_text,?)",
				new String[] { normalizeNumber(number) });
		if (cnt > 0) {
			setContactPhoneType(context,isDefault,number);
		}
		return cnt;
	}

	/**
	 * Calls every listener with true and leaves the cache unchanged.
	 */
	public static void notifyListenersLoaded() {
		if (listeners != null) {
			synchronized (listeners) {
				for (SecureContactListener listener : listeners) {
					listener.onLoadStateChanged(true);
				}
			}
		}
	}

	/**
	 * Returns the shared list itself. The lock covers only the return, so callers that iterate it
	 * while another thread may run loadContacts must synchronize on it.
	 */
	public static ArrayList<Map<String, Object>> getSecureContacts() {
		synchronized (secureContacts) {
			return secureContacts;
		}
	}

	/**
	 * isselected is stored as the string "false", not as a Boolean.
	 */
	public static void clearSelection() {
		synchronized (secureContacts) {
			for (Map ci : secureContacts) {
				ci.remove("isselected");
				ci.put("isselected", "false");
			}
		}
	}

	/**
	 * Returns -1 for input that Telephony.Mms.isPhoneNumber rejects or for a number whose exact
	 * phone_text is already stored. Otherwise it looks the number up in the system Data table.
	 * With no match it stores a contact named after the number and a phone row of type 2, and
	 * returns that row's id. With matches it adds one phone row per system row and returns the
	 * last row's id.
	 */
	public static long addContactPhone(Context context, String number) {
		long state = -1L;

		if (!Telephony.Mms.isPhoneNumber(number)) {
			return -1L;
		}

		if (findPhoneIdByNumber(context, number) == 0L) {
			String selection = "PHONE_NUMBERS_EQUAL(data1,?) AND mimetype='vnd.android.cursor.item/name' AND raw_contact_id IN (SELECT raw_contact_id  FROM phone_lookup WHERE normalized_number GLOB('+*'))";
			String minMatch = PhoneNumberUtils.toCallerIDMinMatch(number);
			selection = selection.replace("+", minMatch);

			// The finally below closes p, including on the returns inside the try.
			Cursor p = context.getContentResolver().query(dataUri, dataProjection,
					"PHONE_NUMBERS_EQUAL(data1,?)",
					new String[] { number }, null);
			if (p == null) {
				return state;
			}
			try {
				if (p.getCount() == 0) {
					ContentValues cv = new ContentValues();
					cv.put("contact_name", resolveContactName(context, number));
					cv.put("contact_type", Integer.valueOf(0));

					// If this insert fails, nothing more is written and the method returns -1.
					long contactId = getDatabase(context).insert("contact", "contact_name", cv);
					if (contactId > 0L) {
						ContentValues pv = new ContentValues();
						pv.put("contact_id", Long.valueOf(contactId));
						pv.put("phone_text", number);
						// Type 2 gets the mobile label in loadContacts.
						pv.put("phone_type", Integer.valueOf(2));
						pv.put("phone_default", Integer.valueOf(0));
						return getDatabase(context).insert("phone", "phone_text", pv);
					}
				} else {
					while (p.moveToNext()) {
						long contactId = p.getLong(3);
						int phoneType = p.getInt(6);
						String firstName = p.getString(p.getColumnIndex("display_name"));

						// The local contact is found by display name, so system rows that share a
						// name also share one local contact.
						contactId = findContactIdByName(context, firstName);
						if (contactId == 0L) {
							ContentValues cv = new ContentValues();
							cv.put("contact_name", resolveContactName(context, firstName));
							cv.put("contact_type", Integer.valueOf(0));

							contactId = getDatabase(context).insert("contact", "contact_name", cv);
						}
						// Phone rows inserted for earlier system rows stay in the database when
						// this returns -1.
						if (contactId <= 0L) {
							return -1L;
						}

						ContentValues cv = new ContentValues();
						cv.put("contact_id", Long.valueOf(contactId));
						cv.put("phone_text", number);
						cv.put("phone_type", Integer.valueOf(phoneType));
						cv.put("phone_default", Integer.valueOf(0));
						state = getDatabase(context).insert("phone", "phone_text", cv);
					}
				}
			} finally {
				p.close();
			}
		}
		return state;
	}

	/**
	 * The name is passed through resolveContactName first because contact_name is stored in that
	 * form. Returns the first matching _id, or 0.
	 */
	private static long findContactIdByName(Context context, String name) {
		String sql = "select * from contact where contact_name = ?";
		Cursor cursor = getDatabase(context).rawQuery(sql,
				new String[] { String.valueOf(resolveContactName(context, name)) });
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					return cursor.getCount() == 0? 0 : (long) cursor.getLong(cursor.getColumnIndex("_id"));
				}
			} finally {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * Updates every loosely matching row and returns the count. The cached s_type changes only on
	 * the next loadContacts.
	 */
	public static int updatePhoneSType(Context context,String phoneNum, int secureType) {
		ContentValues cv=new ContentValues();
		cv.put("phone_s_type",Integer.valueOf(secureType));
		int num=getDatabase(context).update("phone", cv, "PHONE_NUMBERS_EQUAL(phone_text,?)",
				new String[] { phoneNum });
		return num;
	}

	/**
	 * Unlike the other lookups, this compares phone_text by exact string equality, so "555-0100"
	 * and "5550100" differ here. Returns the first _id, or 0.
	 */
	private static long findPhoneIdByNumber(Context context, String number) {
		String sql = "select * from phone where phone_text = ?";
		Cursor cursor = getDatabase(context).rawQuery(sql, new String[] { number });
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					return cursor.getCount() == 0? 0 : cursor.getLong(cursor.getColumnIndex("_id"));
				}
			} finally {
				cursor.close();
			}
		}
		return 0L;
	}

	/**
	 * True when some cached usernum equals number after both pass through
	 * NumberFormatter.normalize with ownNumber. Entries without usernum are skipped.
	 */
	public static boolean isSecureNumber(String number) {
		synchronized (secureContacts) {
			if (secureContacts.size() != 0) {
				for (Map ci : secureContacts) {
					if (ci.get("usernum") != null) {
						if (ect.emessager.esms.misc.NumberFormatter.normalize(ownNumber, (String) ci.get("usernum")). equals(ect.emessager.esms.misc.NumberFormatter.normalize(ownNumber, number))) {
							return true;
						}
					}
				}
				return false;
			}
			return false;
		}
	}

	/**
	 * Cache counterpart of updatePhoneKey: sets contact_phone_key on every entry that
	 * PhoneNumberUtils.compare loosely matches.
	 */
	public static void updateContactPhoneKey(String number, String contact_phone_key) {
		synchronized (secureContacts) {
			if (secureContacts.size() != 0) {
				for (Map ci : secureContacts) {
					if (ci.get("usernum") != null) {
						if (PhoneNumberUtils
								.compare((String) ci.get("usernum"), number)) {
							ci.remove("contact_phone_key");
							ci.put("contact_phone_key", contact_phone_key);
						}
					}
				}
			}
		}
	}

	/**
	 * Matches as isSecureNumber does and returns the first match's username, or null.
	 */
	public static String getUsernameByNumber(String number) {
		synchronized (secureContacts) {
			if (secureContacts.size() != 0) {
				for (Map ci : secureContacts) {
					if (ci.get("usernum") != null) {
						if (ect.emessager.esms.misc.NumberFormatter.normalize(ownNumber, (String) ci.get("usernum")). equals(ect.emessager.esms.misc.NumberFormatter.normalize(ownNumber, number))) {
							return (String) ci.get("username");
						}
					}
				}
				return null;
			}
			return null;
		}
	}

	/**
	 * Database only: null or non-phone input returns 0. Otherwise it sets phone_key on every
	 * loosely matching row and returns the count.
	 */
	public static int updatePhoneKey(Context context, String number,
			String phoneKey) {
		int cnt = 0;
		if (number != null && Telephony.Mms.isPhoneNumber(number)) {
			number = normalizeNumber(number);
			ContentValues cv = new ContentValues();
			cv.put("phone_key", phoneKey);
			cnt = getDatabase(context).update("phone", cv,
					"PHONE_NUMBERS_EQUAL(phone_text,?)",
					new String[] { number });
		}
		return cnt;
	}

	/**
	 * Returns phone_key of the first loosely matching row. It is null for null or non-phone input,
	 * no match, or a stored null.
	 */
	public static String getPhoneKey(Context context, String number) {
		String phoneKey = null;
		if (number != null && Telephony.Mms.isPhoneNumber(number)) {
			String sql = String
					.format("select phone_key from phone where PHONE_NUMBERS_EQUAL(phone_text,%s)",
							new Object[] { number });
			Cursor cursor = getDatabase(context).query("phone",
					new String[] { "phone_key" },
					"PHONE_NUMBERS_EQUAL(phone_text,?)", new String[] { number }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToNext()) {
						phoneKey = cursor.getString(cursor
								.getColumnIndex("phone_key"));
					}
				} finally {
					cursor.close();
				}
			}
		}
		return phoneKey;
	}

	/**
	 * Gives the contact added last the name, when addContactPhone named it after its number
	 * because no system contact had one. An empty name or a named contact is left alone.
	 */
	public static void addName(Context context, String name) {
		if (name == null || name.length() == 0) {
			return;
		}
		// The inner join skips contacts without a phone row, so the newest contact that has a
		// phone is the one checked.
		Cursor cursor = getDatabase(context).rawQuery("select contact._id, contact_name, phone_text from contact"
				+ " join phone on phone.contact_id = contact._id order by contact._id desc limit 1", null);
		try {
			// A contact still named after its number decodes to exactly its phone_text. Any other
			// name is kept.
			if (cursor.moveToNext() && cursor.getString(2).equals(formatContactName(cursor.getString(1)))) {
				ContentValues cv = new ContentValues();
				cv.put("contact_name", resolveContactName(context, name));
				getDatabase(context).update("contact", cv, "_id = ?", new String[] { cursor.getString(0) });
			}
		} finally {
			cursor.close();
		}
	}

	/** Rebuilds the cache from the database, as loadContacts does. */
	public static void save(Context context) {
		loadContacts(context);
	}

	public static boolean isStoredPhone(Context context, String phone) {
		boolean isStored=hasPhoneRecord(context, phone);
		return isStored;
	}

	/**
	 * With feature 3003 present and enabled, returns contacts_setting_key (default true).
	 * Otherwise returns false.
	 */
	public static boolean isContactsSecureEnabled(Context context) {
		boolean paymentWorked = true;
		FeatureInfo featureInfo = FeatureManager.getFeature(context,
				3003);
		if ((featureInfo != null) && (featureInfo.isEnable != 0)) {
			paymentWorked = SettingStore.getBoolean(context,
					"contacts_setting_key", true);
		} else {
			paymentWorked = false;
		}
		return paymentWorked;
	}

	/**
	 * With the feature enabled, returns the setting (default false). When the feature is absent or
	 * disabled it returns true, unlike the other two checks.
	 */
	public static boolean isDefaultShowMessage(Context context) {
		boolean paymentWorked = true;
		FeatureInfo featureInfo = FeatureManager.getFeature(context,
				3003);
		if ((featureInfo != null) && (featureInfo.isEnable != 0)) {
			paymentWorked = SettingStore.getBoolean(context,
					"default_show_message_key", false);
		} else {
			paymentWorked = true;
		}
		return paymentWorked;
	}

	/**
	 * With the feature enabled, returns the setting (default false). Otherwise returns false.
	 */
	public static boolean isDefaultShowSecureMessage(Context context) {
		boolean paymentWorked = true;
		FeatureInfo featureInfo = FeatureManager.getFeature(context,
				3003);
		if ((featureInfo != null) && (featureInfo.isEnable != 0)) {
			paymentWorked = SettingStore.getBoolean(context,
					"default_show_seucre_message_key", false);
		} else {
			paymentWorked = false;
		}
		return paymentWorked;
	}

	public static boolean checkSecureNumber(Context context, String number) {
		return isSecureNumber(number);
	}

	/**
	 * Spaces, dashes and dots are removed before the loose match, so "555.0100" is looked up as
	 * "5550100". Null or non-phone input gives false.
	 */
	public static boolean hasPhoneRecord(Context context, String number) {
		boolean found = false;
		if (number != null && Telephony.Mms.isPhoneNumber(number)) {
			number = number.replace(" ", "").replace("-", "").replace(".", "");
			Cursor cursor = getDatabase(context).query("phone", null,
					"PHONE_NUMBERS_EQUAL(phone_text,?)", new String[] { number }, null, null, null);
			if (cursor == null) {
				return found;
			}
			try {
				if (cursor.moveToNext()) {
					found = true;
				}
			} finally {
				cursor.close();
			}
		}
		return found;
	}

	/**
	 * Returns the number unchanged, so updatePhoneType2 queries with the raw input.
	 */
	public static String normalizeNumber(String number) {
        return number;
    }

	/**
	 * Returns the number unchanged, so usernum and shownum hold phone_text as stored.
	 */
	public static String cleanNumber(String number) {
		return number;
	}

	/**
	 * Every contact_name written or searched passes through SecureSmsStore.encryptText here.
	 */
	public static String resolveContactName(Context context, String number) {
		return SecureSmsStore.encryptText(context, number);
	}

	/**
	 * loadContacts and addName pass stored names through SecureSmsStore.decryptText here.
	 */
	public static String formatContactName(String number) {
		return SecureSmsStore.decryptText(number);
	}

    /**
     * 删除一个联系人
     *
     * @param contactId 联系人的ID
     */
    public static int deleteContact(Context context, long contactId) {
        /*
         * deletes a contact given its Id
         */
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        // Acts on the system contacts provider, not on the local tables, which deleteContactById
        // handles.
        ContentResolver cr = context.getContentResolver();
        return cr.delete(contactUri, null, null);
    }

    /**
     * 删除一个Phone
     *
     * @param phoneId 联系人的Phone ID
     */
    public static int deletePhoneData(Context context, long phoneId) {
		// delete the data info the contact's data item
		Uri contactUri = ContentUris.withAppendedId(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneId);
        // Deletes one system phone data row by id and returns the rows deleted.
        ContentResolver cr = context.getContentResolver();
        return cr.delete(contactUri, null, null);
    }

	/**
	 * Deletes every system phone row whose data1 loosely matches number, one row at a time, and
	 * returns the summed count. The local tables are not touched.
	 */
	public static int deletePhonesByNumber(Context context, String number) {
		int deleteRows = 0;
		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				"PHONE_NUMBERS_EQUAL(data1,?)",
				new String[] { number }, null);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					deleteRows += deletePhoneData(context, c.getLong(c.getColumnIndex("_id")));
				}
			} finally {
				c.close();
			}
		}
		return deleteRows;
	}

	public static int deleteContactById(Context context, long contactId) {
		// Removes the contact's phone rows, then the contact. The result counts only deleted
		// contact rows.
		getDatabase(context).delete("phone", "contact_id = " + contactId, null);
		return getDatabase(context).delete("contact", "_id = " + contactId, null);
	}

	/**
	 * Removes one local phone row. Its cache entry stays until loadContacts runs.
	 */
	public static int deletePhoneById(Context context, long phoneId) {
		return getDatabase(context).delete("phone", "_id = " + phoneId, null);
	}
}
