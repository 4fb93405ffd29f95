package app.ecloud.backup;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.provider.ContactsContract;

import com.util.AppDatabaseHelper;

import ect.emessager.crypto.ContactFieldType;
import ect.emessager.crypto.EmailType;
import ect.emessager.crypto.EnumSwitchMaps;
import ect.emessager.crypto.PhoneType;
import ect.emessager.crypto.request.config.ConfigBackup;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.filestore.FileStore;
import ect.emessager.main.VipInfo;
import ect.emessager.request.contact.Contact;
import ect.emessager.request.contact.ContactList;
import ect.emessager.request.contact.EmailItem;
import ect.emessager.request.contact.FieldItem;
import ect.emessager.request.contact.PhoneItem;
import ect.emessager.restore.model.CanonicalAddressRecord;
import ect.emessager.restore.model.RestoreData;
import ect.emessager.restore.model.SmsRecord;
import ect.emessager.restore.model.ThreadRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import security.Setting.util.SecurePrefs;

/**
 * The three kinds of data that go to the cloud: the phone's contacts, the conversations of the
 * app's message store (ect-msg) and the secure settings. Each is written as JSON to a .txt file in
 * the cloud folder (FileStore) for upload, and read back from a downloaded file to restore it;
 * the content is sent unencrypted (EADNO), the key is the cloud password the caller checked.
 * Progress goes to the handler: 7 per item backed up, 8 per item restored.
 */
public class ContactSyncManager {
	static final String MESSAGE_STORE = "ect-msg";
	private static ContactSyncManager instance;

	public static synchronized ContactSyncManager getInstance() {
		if (instance == null) {
			instance = new ContactSyncManager();
		}
		return instance;
	}

	// Backup

	public String uploadContacts(Context context, String key, Handler handler) {
		ContactList contacts = readContacts(context);
		progress(handler, MessageFields.stateCode7, contacts.getContacts().size());
		return save(context, contacts);
	}

	public String uploadSms(Context context, String key, Handler handler) {
		RestoreData data = readMessages(context);
		progress(handler, MessageFields.stateCode7, data.getSmss().size());
		return save(context, data);
	}

	public String uploadConfig(Context context, String key, Handler handler) {
		ConfigBackup backup = new ConfigBackup();
		for (Map.Entry<String, ?> setting : SecurePrefs.getPreferences(context).getAll().entrySet()) {
			ConfigBackup.Item item = new ConfigBackup.Item();
			item.key = setting.getKey();
			item.value = String.valueOf(setting.getValue());
			Object value = setting.getValue();
			item.type = value instanceof Boolean ? "boolean" : value instanceof Integer ? "int"
					: value instanceof Long ? "long" : value instanceof Float ? "float" : "string";
			backup.getConfigs().add(item);
		}
		progress(handler, MessageFields.stateCode7, backup.getConfigs().size());
		return save(context, backup);
	}

	/** Items that a backup of the chosen kinds takes. */
	public int countBackupItems(Context context, boolean contacts, boolean sms, boolean config) {
		int count = 0;
		if (contacts) {
			count += readContacts(context).getContacts().size();
		}
		if (sms) {
			count += readMessages(context).getSmss().size();
		}
		if (config) {
			count += SecurePrefs.getPreferences(context).getAll().size();
		}
		return count;
	}

	// Restore

	public ContactList readContactBackup(Context context, String path, String key) {
		return read(path, ContactList.class);
	}

	public RestoreData readSmsBackup(Context context, String path, String key) {
		return read(path, RestoreData.class);
	}

	public ConfigBackup readConfigBackup(Context context, String path, String key) {
		return read(path, ConfigBackup.class);
	}

	/** Adds each contact to the phone's contacts. */
	public boolean restoreContacts(Context context, ContactList contacts, Handler handler) {
		if (contacts == null || contacts.getContacts() == null) {
			return false;
		}
		for (Contact contact : contacts.getContacts()) {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
					.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
					.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
			ContentProviderOperation.Builder name = data(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
			for (FieldItem field : list(contact.getNames())) {
				name.withValue(NAME_COLUMNS.get(field.key), field.value);
			}
			ops.add(name.build());
			for (PhoneItem phone : list(contact.getTels())) {
				ops.add(data(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone.tel)
						.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, code(PHONE_TYPES, phone.type)).build());
			}
			for (EmailItem email : list(contact.getEamils())) {
				ops.add(data(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
						.withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email.email)
						.withValue(ContactsContract.CommonDataKinds.Email.TYPE, code(EMAIL_TYPES, email.type)).build());
			}
			try {
				context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			} catch (Exception e) {
				Logger.error("eCloud", "restoreContacts:" + e);
				return false;
			}
			progress(handler, MessageFields.stateCode8, 1);
		}
		return true;
	}

	/** Puts the conversations, messages and addresses back into the message store under their ids. */
	public boolean restoreSms(Context context, RestoreData data, Handler handler) {
		if (data == null || data.getSmss() == null) {
			return false;
		}
		AppDatabaseHelper helper = new AppDatabaseHelper(context, MESSAGE_STORE);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (CanonicalAddressRecord address : list(data.getCanonicalAddressess())) {
				ContentValues values = new ContentValues();
				values.put("_id", address.souceId);
				values.put(AddressKeys.addressField, address.address);
				db.insertWithOnConflict("canonical_addresses", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			for (ThreadRecord thread : list(data.getThreads())) {
				ContentValues values = new ContentValues();
				values.put("_id", thread.souceId);
				values.put("date", thread.date);
				values.put("message_count", thread.messageCount);
				values.put("recipient_ids", thread.recipientIds);
				values.put("snippet", thread.snippet);
				values.put("snippet_cs", thread.snippetCs);
				values.put("read", thread.read);
				values.put("type", thread.type);
				values.put("type2", thread.type2);
				values.put("error", thread.error);
				values.put("has_attachment", thread.hasAttachment);
				db.insertWithOnConflict("threads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			for (SmsRecord sms : data.getSmss()) {
				ContentValues values = new ContentValues();
				values.put("_id", sms.souceId);
				values.put("thread_id", sms.threadId);
				values.put("address", sms.address);
				values.put("body", sms.body);
				values.put("date", sms.date);
				values.put("read", sms.read);
				values.put("seen", sms.seen);
				values.put("type", sms.type);
				values.put("type2", sms.type2);
				values.put("type3", sms.type3);
				values.put("type4", sms.type4);
				values.put("s_type", sms.sType);
				values.put("subject", sms.subject);
				values.put("id_im", sms.idIm);
				values.put("status", sms.status);
				values.put("error_code", sms.errorCode);
				values.put("locked", sms.locked);
				db.insertWithOnConflict("sms", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				progress(handler, MessageFields.stateCode8, 1);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			helper.close();
		}
		return true;
	}

	/** Writes each setting back into the secure settings. */
	public boolean restoreConfig(Context context, ConfigBackup backup, Handler handler) {
		if (backup == null || backup.getConfigs() == null) {
			return false;
		}
		SharedPreferences.Editor editor = SecurePrefs.getPreferences(context).edit();
		for (ConfigBackup.Item item : backup.getConfigs()) {
			if ("boolean".equals(item.type)) {
				editor.putBoolean(item.key, Boolean.parseBoolean(item.value));
			} else if ("int".equals(item.type)) {
				editor.putInt(item.key, Integer.parseInt(item.value));
			} else if ("long".equals(item.type)) {
				editor.putLong(item.key, Long.parseLong(item.value));
			} else if ("float".equals(item.type)) {
				editor.putFloat(item.key, Float.parseFloat(item.value));
			} else {
				editor.putString(item.key, item.value);
			}
			progress(handler, MessageFields.stateCode8, 1);
		}
		return editor.commit();
	}

	// Reading the stores

	private static final Map<String, String> NAME_COLUMNS = new LinkedHashMap<String, String>();
	private static final Map<String, Integer> PHONE_TYPES = new LinkedHashMap<String, Integer>();
	private static final Map<String, Integer> EMAIL_TYPES = new LinkedHashMap<String, Integer>();

	static {
		NAME_COLUMNS.put(EnumSwitchMaps.contactFieldName(ContactFieldType.NAME_DIS),
				ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
		NAME_COLUMNS.put(EnumSwitchMaps.contactFieldName(ContactFieldType.NAME_FIRST),
				ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
		NAME_COLUMNS.put(EnumSwitchMaps.contactFieldName(ContactFieldType.NAME_LAST),
				ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
		PHONE_TYPES.put(EnumSwitchMaps.phoneTypeName(PhoneType.MOBILE_PHONE), ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
		PHONE_TYPES.put(EnumSwitchMaps.phoneTypeName(PhoneType.HOME_PHONE), ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
		PHONE_TYPES.put(EnumSwitchMaps.phoneTypeName(PhoneType.WORK_PHONE), ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
		PHONE_TYPES.put(EnumSwitchMaps.phoneTypeName(PhoneType.WORK_FAX), ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
		PHONE_TYPES.put(EnumSwitchMaps.phoneTypeName(PhoneType.OTHER_PHONE), ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
		EMAIL_TYPES.put(EnumSwitchMaps.emailTypeName(EmailType.PERSONAL_EMAIL), ContactsContract.CommonDataKinds.Email.TYPE_HOME);
		EMAIL_TYPES.put(EnumSwitchMaps.emailTypeName(EmailType.WORK_EMAIL), ContactsContract.CommonDataKinds.Email.TYPE_WORK);
		EMAIL_TYPES.put(EnumSwitchMaps.emailTypeName(EmailType.OTHER_EMAIL), ContactsContract.CommonDataKinds.Email.TYPE_OTHER);
	}

	/** The phone's contacts with their names, numbers and e-mail addresses. */
	private ContactList readContacts(Context context) {
		Map<Long, Contact> byRawId = new LinkedHashMap<Long, Contact>();
		Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] {
				ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1,
				ContactsContract.Data.DATA2, ContactsContract.Data.DATA3 }, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					long rawId = cursor.getLong(0);
					Contact contact = byRawId.get(rawId);
					if (contact == null) {
						contact = new Contact();
						contact.setId((int) rawId);
						contact.setNames(new LinkedList<FieldItem>());
						contact.setTels(new LinkedList<PhoneItem>());
						contact.setEamils(new LinkedList<EmailItem>());
						byRawId.put(rawId, contact);
					}
					addData(contact, cursor.getString(1), cursor);
				}
			} finally {
				cursor.close();
			}
		}
		ContactList contacts = new ContactList();
		contacts.setContacts(new LinkedList<Contact>(byRawId.values()));
		return contacts;
	}

	private void addData(Contact contact, String mimeType, Cursor cursor) {
		if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
			// DATA1 display name, DATA2 given name, DATA3 family name
			String[] keys = NAME_COLUMNS.keySet().toArray(new String[0]);
			for (int i = 0; i < keys.length; i++) {
				if (cursor.getString(2 + i) != null) {
					FieldItem field = new FieldItem();
					field.key = keys[i];
					field.value = cursor.getString(2 + i);
					contact.getNames().add(field);
				}
			}
		} else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
			PhoneItem phone = new PhoneItem();
			phone.tel = cursor.getString(2);
			phone.type = name(PHONE_TYPES, cursor.getInt(3), EnumSwitchMaps.phoneTypeName(PhoneType.OTHER_PHONE));
			contact.getTels().add(phone);
		} else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
			EmailItem email = new EmailItem();
			email.email = cursor.getString(2);
			email.type = name(EMAIL_TYPES, cursor.getInt(3), EnumSwitchMaps.emailTypeName(EmailType.OTHER_EMAIL));
			contact.getEamils().add(email);
		}
	}

	/** The conversations, messages and addresses of the message store. */
	private RestoreData readMessages(Context context) {
		RestoreData data = new RestoreData();
		data.setThreads(new LinkedList<ThreadRecord>());
		data.setSmss(new LinkedList<SmsRecord>());
		data.setCanonicalAddressess(new LinkedList<CanonicalAddressRecord>());
		if (!context.getDatabasePath(MESSAGE_STORE).exists()) {
			return data;
		}
		AppDatabaseHelper helper = new AppDatabaseHelper(context, MESSAGE_STORE);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT t.*, (SELECT COUNT(*) FROM sms WHERE sms.thread_id = t._id AND sms.read = 0)"
					+ " AS unread FROM threads t", null);
			while (c.moveToNext()) {
				ThreadRecord thread = new ThreadRecord();
				thread.souceId = c.getLong(c.getColumnIndex("_id"));
				thread.date = c.getLong(c.getColumnIndex("date"));
				thread.messageCount = c.getInt(c.getColumnIndex("message_count"));
				thread.recipientIds = c.getString(c.getColumnIndex("recipient_ids"));
				thread.snippet = c.getString(c.getColumnIndex("snippet"));
				thread.snippetCs = c.getInt(c.getColumnIndex("snippet_cs"));
				thread.read = c.getInt(c.getColumnIndex("read"));
				thread.unreadCount = c.getInt(c.getColumnIndex("unread"));
				thread.type = c.getInt(c.getColumnIndex("type"));
				thread.type2 = c.getInt(c.getColumnIndex("type2"));
				thread.error = c.getInt(c.getColumnIndex("error"));
				thread.hasAttachment = c.getInt(c.getColumnIndex("has_attachment"));
				data.getThreads().add(thread);
			}
			c.close();
			c = db.query("sms", null, null, null, null, null, "_id");
			while (c.moveToNext()) {
				SmsRecord sms = new SmsRecord();
				sms.souceId = c.getLong(c.getColumnIndex("_id"));
				sms.threadId = c.getLong(c.getColumnIndex("thread_id"));
				sms.address = c.getString(c.getColumnIndex("address"));
				sms.body = c.getString(c.getColumnIndex("body"));
				sms.date = c.getLong(c.getColumnIndex("date"));
				sms.read = c.getInt(c.getColumnIndex("read"));
				sms.seen = c.getInt(c.getColumnIndex("seen"));
				sms.type = c.getInt(c.getColumnIndex("type"));
				sms.type2 = c.getInt(c.getColumnIndex("type2"));
				sms.type3 = c.getInt(c.getColumnIndex("type3"));
				sms.type4 = c.getInt(c.getColumnIndex("type4"));
				sms.sType = c.getInt(c.getColumnIndex("s_type"));
				sms.subject = c.getString(c.getColumnIndex("subject"));
				sms.idIm = c.getString(c.getColumnIndex("id_im"));
				sms.status = c.getInt(c.getColumnIndex("status"));
				sms.errorCode = c.getInt(c.getColumnIndex("error_code"));
				sms.locked = c.getInt(c.getColumnIndex("locked"));
				data.getSmss().add(sms);
			}
			c.close();
			c = db.query("canonical_addresses", null, null, null, null, null, "_id");
			while (c.moveToNext()) {
				CanonicalAddressRecord address = new CanonicalAddressRecord();
				address.souceId = c.getLong(c.getColumnIndex("_id"));
				address.address = c.getString(c.getColumnIndex(AddressKeys.addressField));
				data.getCanonicalAddressess().add(address);
			}
			c.close();
		} finally {
			if (c != null) {
				c.close();
			}
			helper.close();
		}
		return data;
	}

	// Helpers

	private static ContentProviderOperation.Builder data(String mimeType) {
		return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, mimeType);
	}

	private static String name(Map<String, Integer> types, int code, String other) {
		for (Map.Entry<String, Integer> type : types.entrySet()) {
			if (type.getValue() == code) {
				return type.getKey();
			}
		}
		return other;
	}

	private static int code(Map<String, Integer> types, String name) {
		Integer code = types.get(name);
		return code == null ? types.values().iterator().next() : code;
	}

	private static <T> LinkedList<T> list(LinkedList<T> items) {
		return items == null ? new LinkedList<T>() : items;
	}

	private static void progress(Handler handler, int code, int items) {
		for (int i = 0; handler != null && i < items; i++) {
			handler.sendEmptyMessage(code);
		}
	}

	/** The JSON of the data in a new file of the cloud folder; null when it can't be written. */
	private static String save(Context context, Object data) {
		FileStore store = new FileStore();
		VipInfo saved = store.saveToFile(context, store.toJson2(data));
		return saved.getVipType() == 1 ? saved.getVipName() : null;
	}

	/** The data in a downloaded backup file; null when it can't be read. */
	private static <T> T read(String path, Class<T> type) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			return new FileStore().fromJson2(new String(out.toByteArray(), StandardCharsets.UTF_8), type);
		} catch (IOException | RuntimeException e) {
			Logger.error("eCloud", "read backup:" + e);
			return null;
		}
	}
}
