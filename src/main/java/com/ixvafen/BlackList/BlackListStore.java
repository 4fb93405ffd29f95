/*
 * Keeps phone numbers grouped under named contacts in two SQLite stores: a blacklist database
 * opened through AppDatabaseHelper, and a secure-contacts database from SecureContacts. Each store
 * has a contact table and a phone table, linked by phone.contact_id. Adding a number first checks
 * the target store for an exact duplicate, then looks the number up in the system contacts
 * provider to copy its display name and phone type, and inserts the contact row before the phone
 * row that points at it. Separately, a shared in-memory list of contact maps is filled from a
 * contacts-provider group or a single phone lookup, and trimmed by the remove methods, always
 * under the list's own monitor. Removals, and the background loader when it finishes, call the
 * single registered listener.
 */
package com.ixvafen.BlackList;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.Telephony;

import com.ixvafen.SecureContacts;
import com.util.AppDatabaseHelper;

import ect.emessager.esms.R;
import ect.emessager.esms.disposal.Logger;
import security.Setting.util.SecurePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * All state and methods are static, so one set of database handles, one listener and one cache
 * serve the whole process.
 */
public class BlackListStore {

	/**
	 * Both handles are opened lazily on first use and then kept, so later calls reuse them
	 * whatever Context they pass.
	 */
	private static SQLiteDatabase contactsDb;
	private static SQLiteDatabase writableDb;

	private static AppDatabaseHelper dbHelper;

	/**
	 * Data rows of the system contacts provider, queried by the add methods and the raw-contact
	 * lookup.
	 */
	private static final Uri dataUri = ContactsContract.Data.CONTENT_URI;

	/**
	 * Column order matters: the add methods read DISPLAY_NAME, RAW_CONTACT_ID and TYPE by the
	 * fixed indices 2, 3 and 6, so reordering this array changes what they read.
	 */
	private static final String[] dataProjection = new String[] {
			Phone.NUMBER, Phone.LABEL, Phone.DISPLAY_NAME, Data.RAW_CONTACT_ID,
			Data.CONTACT_PRESENCE, Data.CONTACT_STATUS, Phone.TYPE };

	/**
	 * Only one listener is held; setListener replaces any earlier one, and passing null stops
	 * notifications.
	 */
	private static BlackListListener listener = null;

	public static void setListener(BlackListListener listener) {
		BlackListStore.listener = listener;
	}

	/**
	 * Runs the callback on whichever thread calls this, which for the frequent-contact loader is
	 * its own background thread.
	 */
	public static void notifyListener() {
		if (listener != null)
			listener.onChanged();
	}

	/**
	 * The helper and the blacklist database are created only once, on the first call.
	 */
	public static SQLiteDatabase openWritableDb(Context context) {
		if (dbHelper == null) {
			dbHelper = new AppDatabaseHelper(context, "ect_black_list");
		}
		if (writableDb == null) {
			writableDb = dbHelper.getWritableDatabase();
		}
		return writableDb;
	}

	public static SQLiteDatabase getContactsDb(Context context) {
		if (contactsDb == null) {
			contactsDb = SecureContacts.getDatabase(context);
		}
		return contactsDb;
	}

	/**
	 * Exact text match on phone_text in the blacklist database. Returns the _id of the first
	 * matching phone row, or 0 when none matches or the cursor is null. The add methods treat 0 as
	 * absent, which makes this their duplicate check.
	 */
	public static long findPhoneId(Context context, String num) {
		long _id = 0;
		String sql = "select * from phone where phone_text = ?";
		SQLiteDatabase db = openWritableDb(context);
		Cursor cursor_1 = db.rawQuery(sql, new String[] { String.valueOf(num) });
		if (cursor_1 != null) {
			try {
				while (cursor_1.moveToNext()) {
					if (cursor_1.getCount() == 0) {
						return _id;
					}
					_id = cursor_1.getLong(cursor_1.getColumnIndex("_id"));
					return _id;
				}
			} finally {
				/** close cursor */
				cursor_1.close();
			}
		} else {
			return _id;
		}
		return _id;
	}

	/**
	 * Same lookup as the other overload but on the given database, which lets addSecurePhoneNumber
	 * run it against the secure-contacts store.
	 */
	public static long findPhoneId(Context context, SQLiteDatabase db,
			String num) {
		long _id = 0;
		String sql = "select * from phone where phone_text = ?";
		Cursor cursor_1 = db.rawQuery(sql, new String[] { String.valueOf(num) });
		if (cursor_1 != null) {
			try {
				while (cursor_1.moveToNext()) {
					if (cursor_1.getCount() == 0) {
						return _id;
					}
					_id = cursor_1.getLong(cursor_1.getColumnIndex("_id"));
					return _id;
				}
			} finally {
				/** close cursor */
				cursor_1.close();
			}
		} else {
			return _id;
		}
		return _id;
	}

    /**
     * Unlike findPhoneId, this compares with Android's PHONE_NUMBERS_EQUAL SQL function rather
     * than plain equality, so differently formatted forms of a number can match. Returns true when
     * the count is above zero.
     */
    public static boolean hasPhoneNumber(Context context, String num) {
        SQLiteDatabase db = openWritableDb(context);
        // Selecting COUNT(*) yields exactly one row, so a single moveToNext is enough.
        Cursor cursor_1 = db.query("phone", new String[]{"COUNT(" + "*)"},
                "PHONE_NUMBERS_EQUAL(phone_text,?)", new String[] { num }, null, null, null);
        if (cursor_1 != null) {
            try {
                if (cursor_1.moveToNext()) {
                    return cursor_1.getLong(0) > 0;
                }
            } finally {
                cursor_1.close();
            }
        }
        return false;
    }

	/**
	 * The name is passed through SecureContacts.resolveContactName before the exact match, the
	 * same transform the add methods apply when storing contact_name, so lookups find the rows
	 * they wrote. Returns the first matching _id, or 0.
	 */
	public static long findContactId(Context context, String contact_name) {
		long _id = 0;
		contact_name = SecureContacts.resolveContactName(context, contact_name);
		String sql = "select * from contact where contact_name = ?";
		SQLiteDatabase db = openWritableDb(context);
		Cursor cursor_1 = db.rawQuery(sql,
				new String[] { String.valueOf(contact_name) });
		if (cursor_1 != null) {
			try {
				while (cursor_1.moveToNext()) {
					if (cursor_1.getCount() == 0) {
						return _id;
					}
					_id = cursor_1.getLong(cursor_1.getColumnIndex("_id"));
					return _id;
				}
			} finally {
				/** close cursor */
				cursor_1.close();
			}
		} else {
			return _id;
		}
		return _id;
	}

	/**
	 * Same as the Context-only overload but against the given database.
	 */
	public static long findContactId(Context context, SQLiteDatabase db,
			String contact_name) {
		long _id = 0;
		contact_name = SecureContacts.resolveContactName(context, contact_name);
		String sql = "select * from contact where contact_name = ?";
		Cursor cursor_1 = db.rawQuery(sql,
				new String[] { String.valueOf(contact_name) });
		if (cursor_1 != null) {
			try {
				while (cursor_1.moveToNext()) {
					if (cursor_1.getCount() == 0) {
						return _id;
					}
					_id = cursor_1.getLong(cursor_1.getColumnIndex("_id"));
					return _id;
				}
			} finally {
				/** close cursor */
				cursor_1.close();
			}
		} else {
			return _id;
		}
		return _id;
	}

	/**
	 * Joins each blacklist phone row to its contact row; the caller owns the returned cursor and
	 * must close it.
	 */
	public static Cursor queryBlockedPhones(Context context) {
		String sql = "select * from "
				+ " phone inner join contact on phone.[contact_id] = contact.[_id]";
		SQLiteDatabase db = openWritableDb(context);
		return db.rawQuery(sql, null);
	}

	/**
	 * Same join, run on the secure-contacts database.
	 */
	public static Cursor queryBlockedPhonesFromContactsDb(Context context) {
		String sql = "select * from "
				+ " phone inner join contact on phone.[contact_id] = contact.[_id]";
		SQLiteDatabase db = getContactsDb(context);
		return db.rawQuery(sql, null);
	}

	/**
	 * Asks the contacts provider for phone data rows (mimetype phone_v2) whose data1 loosely
	 * matches the number. Returns the raw contact id of the first row, or -1 for a null number, a
	 * null cursor or no match.
	 */
	public static long findRawContactIdByNumber(Context context,
			String phoneNumber) {
		long ret = -1;
		if (phoneNumber == null) {
			return ret;
		}
        Cursor cursor = context.getContentResolver().query(
				dataUri,
				new String[] { Data.RAW_CONTACT_ID },
                "PHONE_NUMBERS_EQUAL(data1,?) and mimetype = 'vnd.android.cursor.item/phone_v2'",
                new String[]{phoneNumber},
				// The sort order for the returned Cursor
				null);
		if (cursor == null) {
			return ret;
		}
		if (cursor.moveToNext() && cursor.getCount() > 0) {
			ret = cursor.getLong(cursor.getColumnIndex(Data.RAW_CONTACT_ID));
		}
		if (cursor != null) {
			cursor.close();
		}
		return ret;
	}

	/**
	 * Adds a phone number to the secure contacts.
	 */
	public static long addSecurePhoneNumber(Context context, String phoneNumber) {
		// Result stays -1 when the text is not a phone number, when the secure store already has
		// this exact number, when the provider query returns null, or when a contact row cannot be
		// created.
		long ret = -1;
		if (!Telephony.Mms.isPhoneNumber(phoneNumber)) {
			return ret;
		}
		// The duplicate check is an exact phone_text match in the secure store, so a differently
		// formatted copy of a stored number passes it.
		long checkId = findPhoneId(context, getContactsDb(context), phoneNumber);
		if (checkId != 0) {
			return ret;
		}

        // The mimetype filter keeps only phone data rows of matching system contacts.
        Cursor phoneCursor = context.getContentResolver().query(
				dataUri,
				dataProjection,
                "PHONE_NUMBERS_EQUAL(data1,?) and mimetype = 'vnd.android.cursor.item/phone_v2'",
                new String[]{phoneNumber},
				// The sort order for the returned Cursor
				null);

		if (phoneCursor == null) {
			return ret;
		}

		try {
			// Each matching provider row inserts its own phone row, so a number saved under
			// several system contacts yields several phone rows, each linked to its own contact.
			// ret ends as the id of the last insert.
			if (phoneCursor.getCount() != 0) {
				while (phoneCursor.moveToNext()) {

					long rawContactId = phoneCursor.getLong(3);
					int type = phoneCursor.getInt(6);
					String contactName = phoneCursor.getString(2);
					long contactId = findContactId(context, getContactsDb(context),
							contactName);
					// An existing secure contact with the same resolved name is reused; otherwise
					// one is inserted. A failed insert returns -1, which the next check turns into
					// a -1 result.
					if (contactId == 0) {
						ContentValues values = new ContentValues();
						values.put("contact_name", SecureContacts
								.resolveContactName(context, contactName));
						values.put("contact_type", 0);
						contactId = getContactsDb(context).insert("contact",
								"contact_name", values);
					}
					if (contactId <= 0) {
						return -1;
					} else {
						ContentValues values = new ContentValues();
						values.put("contact_id", contactId);
						values.put("phone_text", phoneNumber);
						values.put("phone_type", type);
						values.put("phone_s_type", 0);
						values.put("phone_default", 0);
						ret = getContactsDb(context).insert("phone",
								"phone_text", values);
					}
				}
			} else {
				// No system contact has this number, so the resolved number itself becomes the
				// contact name, and the phone type is fixed at 2, the value of Phone.TYPE_MOBILE.
				ContentValues values = new ContentValues();
				values.put("contact_name",
						SecureContacts.resolveContactName(context, phoneNumber));
				values.put("contact_type", 0);
				long newContactId = getContactsDb(context).insert("contact",
						"contact_name", values);
				if (newContactId > 0) {
					ContentValues values_2 = new ContentValues();
					values_2.put("contact_id", newContactId);
					values_2.put("phone_text", phoneNumber);
					values_2.put("phone_type", 2);
					values_2.put("phone_s_type", 0);
					values_2.put("phone_default", 0);
					ret = getContactsDb(context).insert("phone", "phone_text",
							values_2);
				}
			}
		} finally {
			phoneCursor.close();
		}
		return ret;
	}

	/**
	 * Adds the bank numbers to the secure contacts.
	 */
	public static long addBankNumbers(Context context) {
		long ret = -1;
		// Names and numbers are parallel resource arrays matched by index, so the names array must
		// be at least as long as the numbers array.
		String[] businessName = context.getResources().getStringArray(
				R.array.secure_business_names);
		String[] businessNumber = context.getResources().getStringArray(
				R.array.secure_business_numbers);
		for (int i = 0; i < businessNumber.length; i++) {
			String phoneNumber = businessNumber[i];
			String contactName = businessName[i];
			Logger.log("sun", "银行：" + contactName + ", 号码：" + phoneNumber);

			// Reuses an existing secure contact with the same resolved name, otherwise creates
			// one.
			long contactId = findContactId(context, getContactsDb(context),
					contactName);
			if (contactId == 0) {
				ContentValues values = new ContentValues();
				values.put("contact_name",
						SecureContacts.resolveContactName(context, contactName));
				values.put("contact_type", 0);
				contactId = getContactsDb(context).insert("contact",
						"contact_name", values);
			}
			// Any failed insert stops the loop and returns -1 without writing the preference
			// below; rows added before the failure stay in place.
			if (contactId <= 0) {
				return -1;
			} else {
				ContentValues values = new ContentValues();
				values.put("contact_id", contactId);
				values.put("phone_text", phoneNumber);
				values.put("phone_type", 0);
				values.put("phone_s_type", 0);
				values.put("phone_default", 0);
				ret = getContactsDb(context).insert("phone", "phone_text",
						values);
				if (ret > 0) {
					Logger.log("sun", "添加银行号码到私密联系人----成功");
				} else {
					Logger.log("sun", "添加银行号码到私密联系人----失败");
					return -1;
				}
			}
		}

		// The preference is written only after every number was stored, and the method then
		// returns 1 rather than a row id.
		SecurePrefs.sendBooleanPreference(context, "ESECBUS10", true);
		return 1;
	}

	/**
	 * Adds a phone number to the blacklist.
	 */
	public static long addBlackListNumber(Context context, String phoneNumber) {
		long ret = -1;
		if (!Telephony.Mms.isPhoneNumber(phoneNumber)) {
			return ret;
		}
		// The duplicate check is an exact phone_text match in the blacklist database; an existing
		// entry makes the method return -1.
		long checkId = findPhoneId(context, phoneNumber);
		if (checkId != 0) {
			return ret;
		}
        // Unlike addSecurePhoneNumber, this query has no mimetype filter, so every data row whose
        // data1 loosely matches the number is used.
        Cursor phoneCursor = context.getContentResolver().query(
				dataUri,
				dataProjection,
				"PHONE_NUMBERS_EQUAL(data1,?)",
                new String[] { phoneNumber },
				// The sort order for the returned Cursor
				null);

		if (phoneCursor == null) {
			return ret;
		}

		try {

			// Mirrors the secure-store path: one phone row per matching provider row, each linked
			// to a contact found or created by resolved display name, with ret holding the last
			// inserted id.
			if (phoneCursor.getCount() != 0) {
				while (phoneCursor.moveToNext()) {

					long rawContactId = phoneCursor.getLong(3);
					int type = phoneCursor.getInt(6);
					String contactName = phoneCursor.getString(2);
					long contactId = findContactId(context, contactName);
					if (contactId == 0) {
						ContentValues values = new ContentValues();
						values.put("contact_name", SecureContacts
								.resolveContactName(context, contactName));
						values.put("contact_type", 0);
						contactId = openWritableDb(context).insert("contact",
								"contact_name", values);
					}
					if (contactId <= 0) {
						return -1;
					} else {
						ContentValues values = new ContentValues();
						values.put("contact_id", contactId);
						values.put("phone_text", phoneNumber);
						values.put("phone_type", type);
						// Phone rows here are written without a phone_s_type value, unlike in the
						// secure store.
						values.put("phone_default", 0);
						ret = openWritableDb(context).insert("phone",
								"phone_text", values);
					}
				}
			} else {
				// With no provider match, the resolved number becomes the contact name and
				// phone_type is 2.
				ContentValues values = new ContentValues();
				values.put("contact_name",
						SecureContacts.resolveContactName(context, phoneNumber));
				values.put("contact_type", 0);
				long newContactId = openWritableDb(context).insert("contact",
						"contact_name", values);
				if (newContactId > 0) {
					ContentValues values_2 = new ContentValues();
					values_2.put("contact_id", newContactId);
					values_2.put("phone_text", phoneNumber);
					values_2.put("phone_type", 2);
					values_2.put("phone_default", 0);
					ret = openWritableDb(context).insert("phone", "phone_text",
							values_2);
				}
			}
		} finally {
			phoneCursor.close();
		}

		return ret;
	}

	/**
	 * Returns the contact id stored for the given phone number, or 0.
	 */
	public static Integer getContactType(Context context, String username) {
		Integer type = 0;
		String sql = "select * from phone where phone_text = ?";
		SQLiteDatabase db = openWritableDb(context);
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(username) });

		if (cursor == null) {
			return type;
		}
		try {
			while (cursor.moveToNext()) {
				if (cursor.getCount() == 0) {
					return type;
				}
				// The value read is the phone row's contact_id, taken from the first exact
				// phone_text match.
				type = cursor
						.getInt(cursor.getColumnIndex("contact_id"));
				return type;
			}
		} finally {
			cursor.close();
		}
		return type;
	}

	/**
	 * Inserts a group-membership data row tying the raw contact to the group row id, and returns
	 * the provider's Uri for the new row.
	 */
	public static Uri insertGroupMembership(Context context, long rawContactId,
			long groupId) {
		ContentValues values = new ContentValues();
		values.put(GroupMembership.RAW_CONTACT_ID, rawContactId);
		values.put(GroupMembership.GROUP_ROW_ID, groupId);
		values.put(GroupMembership.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);

		return context.getContentResolver().insert(Data.CONTENT_URI, values);
	}

	/**
	 * Returns the Uri of the contacts-provider group titled groupName, creating it when absent.
	 * The account used is that of the first group the provider lists, when its name and type are
	 * non-empty; otherwise the arguments are used. A null result means the group was neither found
	 * nor created.
	 */
	public static Uri ensureGroup(Context context, String accountName,
			String accountType, String groupName) {
		Uri uri = null;

		// This pre-step uses its own fixed title and account values, not the arguments. On a match
		// it sets GROUP_VISIBLE and DELETED to 1 on every group that matches them, before the
		// lookup below.
		String[] params = new String[] { "Ect-Frequent", "ECT", "ectOnly" };
		String selection = Groups.TITLE + "=? AND " + Groups.ACCOUNT_NAME
				+ "=? AND " + Groups.ACCOUNT_TYPE + "=?";
		Cursor cursor = context
				.getContentResolver()
				.query(ContactsContract.Groups.CONTENT_URI,
						new String[] { Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE,
								Groups.TITLE, Groups.GROUP_VISIBLE,
								Groups.DELETED }, selection, params,
						null);

		try {
			if (cursor != null && cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				values.put(Groups.GROUP_VISIBLE, 1);
				values.put(Groups.DELETED, 1);
				int num = context
						.getContentResolver()
						.update(ContactsContract.Groups.CONTENT_URI, values,
								selection, params);
			}
		} finally {
			cursor.close();
		}

		// Prefer the account of the first existing group
		Cursor groups = context.getContentResolver().query(
				Groups.CONTENT_URI,
				new String[] { Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE,
						Groups.TITLE, Groups.GROUP_VISIBLE }, null, null, null);
		// Only the first listed group is examined; null or empty account fields keep the caller's
		// values.
		if (groups != null) {
			try {
				if (groups.moveToNext()) {
					String gn = groups.getString(groups
							.getColumnIndex(Groups.ACCOUNT_NAME));
					String at = groups.getString(groups
							.getColumnIndex(Groups.ACCOUNT_TYPE));
					if (gn != null && !gn.equals("")) {
						accountName = gn;
					}
					if (at != null && !at.equals("")) {
						accountType = at;
					}
				}
			} finally {
				groups.close();
			}
		}
		// The lookup runs only when both account values are present, since findGroupUri binds them
		// as selection arguments.
		if(accountName != null && accountType != null) {
			uri = findGroupUri(context, groupName, accountName, accountType);
		}
		if (uri != null) {
			return uri;
		}
		ContentValues values = new ContentValues();
		values.put(Groups.TITLE, groupName);
		values.put(Groups.ACCOUNT_NAME, accountName);
		values.put(Groups.ACCOUNT_TYPE, accountType);
		values.put(Groups.GROUP_VISIBLE, "0");
		values.put(Groups.DELETED, "0");

		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

		ContentProviderOperation.Builder opt;

		// The batch first asserts that no group with this title and account exists, then inserts
		// one. If another writer created it in between, the assertion fails, applyBatch throws
		// OperationApplicationException, and the method returns null.
		opt = ContentProviderOperation.newAssertQuery(Groups.CONTENT_URI)
				.withSelection(selection,
						new String[] { groupName, accountName, accountType })
				.withExpectedCount(0);
		operationList.add(opt.build());

		opt = ContentProviderOperation.newInsert(Groups.CONTENT_URI)
				.withValues(values);

		operationList.add(opt.build());
		ContentProviderResult[] results = {};
		try {
			results = context.getContentResolver().applyBatch(
					ContactsContract.AUTHORITY, operationList);
			// results[0] belongs to the assertion and results[1] to the insert, so fewer than two
			// results means there is no new Uri to return.
			if (results == null || results.length <= 1) {
				return uri;

			}
			return results[1].uri;
		} catch (RemoteException e) {
			// A RemoteException from the provider is rethrown unchecked; other failures fall
			// through and null is returned.
			throw new IllegalStateException("Problem querying for groups", e);
		} catch (OperationApplicationException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uri;

	}

	/**
	 * Exact match on title and account. Builds the group's content Uri from the _id in column 1 of
	 * the first row, or returns null when there is none.
	 */
	public static Uri findGroupUri(Context context, String title,
			String accountName, String accountType) {
		Cursor cursor = context
				.getContentResolver()
				.query(Groups.CONTENT_URI, new String[] { Groups.TITLE,
						Groups._ID },
						Groups.TITLE + "=? AND " + Groups.ACCOUNT_NAME
								+ "=? AND " + Groups.ACCOUNT_TYPE + "=?",
						new String[] { title, accountName, accountType }, null);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					long groupId = cursor.getLong(1);
					Uri uri = ContentUris.withAppendedId(Groups.CONTENT_URI,
							groupId);
					return uri;
				}

			} finally {
				cursor.close();
			}
		}
		return null;

	}

	/**
	 * Reads every group-membership row of the given group. For each member contact, it queries
	 * that contact's phones and caches one map built from the first phone row.
	 */
	public static void loadContactsForRawId(Context context, long groupId) {
		final ContentResolver resolver = context.getContentResolver();
		Uri uri = Data.CONTENT_URI;
		// groupId is a long concatenated into the selection, so no argument binding is needed.
		String selection = GroupMembership.MIMETYPE + "='"
				+ GroupMembership.CONTENT_ITEM_TYPE + "'" + " AND "
				+ GroupMembership.GROUP_ROW_ID + " = " + groupId;
		Cursor cursor = resolver.query(uri,
				new String[] { Data.CONTACT_ID }, selection, null, null);

		Map<String, Object> contactMap = null;
		while (cursor.moveToNext()) {
			Map<String, Object> dataMap = new HashMap<String, Object>();
			contactMap = null;

			final long contactId = cursor.getLong(0);
			Logger.log("sun", "contactId--------" + contactId);
			// The phone query and the add happen under the cache lock, so other threads using the
			// same monitor never see the list mid-change.
			synchronized (cachedContacts) {
				Cursor phoneCursor = null;

				// An exception while querying or filling one contact is swallowed, so the loop
				// goes on with the next member.
				try {
					phoneCursor = context.getContentResolver().query(
							Phone.CONTENT_URI,
							new String[] { Phone._ID, Phone.TYPE,
									Phone.NUMBER, Phone.DISPLAY_NAME,
									Phone.CONTACT_ID },
							Phone.CONTACT_ID + " = ?",
							new String[] { Long.toString(contactId) }, null);
					// Only the first phone of a contact is used, and a contact with no phones adds
					// nothing. The map's userid is the contact id.
					if (phoneCursor.moveToNext()) {
						contactMap = fillContactMap(context, phoneCursor,
								dataMap, contactId);
					}

					if (contactMap != null) {
						cachedContacts.add(contactMap);
					}
				} catch (Exception e) {
					// skip this contact
				} finally {
					phoneCursor.close();
				}
			}

		}
		cursor.close();

	}

	/**
	 * Linear scan comparing the id with each map's userid, which fillContactMap stores as a
	 * decimal string, hence the parse. Returns the first match or null.
	 */
	public static Map<String, Object> findCachedContact(long userid) {
		synchronized (cachedContacts) {
			for (Map<String, Object> contact : cachedContacts) {
				if (userid == Long.parseLong((String) contact.get("userid"))) {
					return contact;
				}
			}
		}
		return null;
	}

	/**
	 * Deletes the raw contact's data rows whose DATA1 equals dataId, and returns how many rows the
	 * provider removed.
	 */
	public static int deleteDataRow(Context context, long rawContactId,
			long dataId) {
		// The CALLER_IS_SYNCADAPTER parameter makes the provider treat this delete as coming from
		// a sync adapter.
		Uri uri = Data.CONTENT_URI.buildUpon()
				.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER,
						"true").build();
		int dataDeleted = context.getContentResolver().delete(uri,
				Data.RAW_CONTACT_ID + "=" + rawContactId + " AND " + Data.DATA1 + " =" + dataId, null);
		return dataDeleted;
	}

	/**
	 * Returns the live shared list, not a copy; the methods here synchronize on this list whenever
	 * they read or change it.
	 */
	public static ArrayList<Map<String, Object>> getCachedContacts() {
		return cachedContacts;
	}

	/**
	 * Removes cached contacts with the given phone id.
	 */
	public static int removeCachedByPhoneId(long phoneId, int contactType) {
		synchronized (cachedContacts) {
			int count = 0;
			Iterator<Map<String, Object>> iterator = cachedContacts.iterator();
			while (iterator.hasNext()) {
				Map<String, Object> contact = iterator.next();

				// phone_id is stored as a Long, so it is compared through toString and parseLong.
				// Every match is removed through the iterator, which avoids
				// ConcurrentModificationException during the scan.
				if (phoneId == Long.parseLong(contact.get(
						"phone_id").toString())) {
					iterator.remove();
					count++;
				}
			}
			// The listener is called even when nothing was removed, and while the list lock is
			// still held.
			notifyListener();
			return count;
		}

	}

	/**
	 * Removes cached contacts with the given user id.
	 */
	public static int removeCachedByUserId(long userid) {
		synchronized (cachedContacts) {
			int count = 0;
			Iterator<Map<String, Object>> iterator = cachedContacts.iterator();
			while (iterator.hasNext()) {
				Map<String, Object> contact = iterator.next();

				// userid is stored as a String, hence the cast before parsing.
				if (userid == Long.parseLong((String) contact.get("userid"))) {
					iterator.remove();
					count += 1;
				}
			}

			notifyListener();
			return count;
		}
	}

	/**
	 * Runs the group lookup and cache fill on a new background thread and returns at once.
	 */
	public static void startFrequentContactLoad(Context context) {
		new Thread(new FrequentContactLoader(context)).start();
	}

	/**
	 * First looks phoneId up as a userid in the cache. On a miss, it queries phones whose contact
	 * id equals phoneId and whose number equals phoneNumber exactly, caches one map per row, and
	 * returns the last one, or null when nothing matched.
	 */
	public static Map<String, Object> findOrLoadContact(Context context,
			long phoneId, String phoneNumber) {
		Map<String, Object> contactMap = findCachedContact(phoneId);

		if (contactMap == null) {
			synchronized (cachedContacts) {
				Cursor phoneCursor = context
						.getContentResolver()
						.query(Phone.CONTENT_URI,
								new String[] { Phone._ID, Phone.TYPE,
										Phone.NUMBER, Phone.DISPLAY_NAME,
										Phone.CONTACT_ID },
								Phone.CONTACT_ID + " = ? and "
										+ Phone.NUMBER + " = ?",
								new String[] { Long.toString(phoneId), phoneNumber }, null);
				if (phoneCursor == null) {
					contactMap = null;
				} else {
					try {
						// fillContactMap fills and returns dataMap itself, so contactMap and the
						// cached entry are the same object, with userid set to phoneId.
						while (phoneCursor.moveToNext()) {
							Map<String, Object> dataMap = new HashMap<String, Object>();

							contactMap = fillContactMap(context, phoneCursor,
									dataMap, phoneId);

							cachedContacts.add(dataMap);
						}
					} finally {
						phoneCursor.close();
					}
				}
			}
		}

		return contactMap;
	}

	/**
	 * Writes a fixed set of keys into data and returns that same map: userid as a String, phone_id
	 * as a Long, and shownum as a type label followed by the number. For example, a TYPE_MOBILE
	 * row gets the contact_type_mobile string prefixed to its number; any type other than home,
	 * mobile or work gets the other label.
	 */
	private static Map<String, Object> fillContactMap(Context context,
			Cursor phoneCursor, final Map<String, Object> data,
			final long userId) {

		long phoneId = phoneCursor.getLong(phoneCursor
				.getColumnIndex(Phone._ID));

		String phoneNumber = phoneCursor.getString(phoneCursor
				.getColumnIndex(Phone.NUMBER));
		String phoneName = phoneCursor.getString(phoneCursor
				.getColumnIndex(Phone.DISPLAY_NAME));
		int type = phoneCursor.getInt(phoneCursor
				.getColumnIndex(Phone.TYPE));
		String showNumber = new String();

		switch (type) {
		case Phone.TYPE_HOME:
			showNumber = context.getString(R.string.contact_type_home) + phoneNumber;
			break;
			
		case Phone.TYPE_MOBILE:
			showNumber = context.getString(R.string.contact_type_mobile) + phoneNumber;
			break;
			
		case Phone.TYPE_WORK:
			showNumber = context.getString(R.string.contact_type_work) + phoneNumber;
			break;
			
		default:
			showNumber = context.getString(R.string.contact_type_other) + phoneNumber;
			break;
		}
		
		// The remaining keys take fixed values for every entry; the lookup and remove methods rely
		// on userid and phone_id.
		data.put("username", phoneName);
		data.put("userid", Long.toString(userId));
		data.put("usernum", phoneNumber);
		data.put("shownum", showNumber);
		data.put("phone_id", phoneId);
		data.put("islocal", false);
		data.put("status", 3);
		data.put("isselected", "false");
		data.put("stale", true);
		data.put("contact_type", 12);

		return data;
	}

	/**
	 * Shared contact cache; every access in this class synchronizes on the list itself.
	 */
	private static ArrayList<Map<String, Object>> cachedContacts = new ArrayList<Map<String, Object>>();
}
