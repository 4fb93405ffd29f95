package ect.emessager.esms.conversation;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contacts by number. A contact is filled from the phone book when it is asked for and still
 * dirty: at once if the caller may block, else by the cache's own worker (QueueWorker), which
 * runs the posted tasks in order.
 */
public class ContactCache {
	final List<Runnable> tasks = new ArrayList<Runnable>();
	private final Map<String, Contact> contacts = new HashMap<String, Contact>();
	private final Context context;

	ContactCache(Context context) {
		this.context = context;
		Thread worker = new Thread(new QueueWorker(this), "ContactCache");
		worker.setDaemon(true);
		worker.start();
	}

	/** Drops what is known of every contact; the next lookups read the phone book again. */
	public static void init() {
		Contact.invalidateCache();
	}

	/** Reads the contact lists of the pickers again. */
	public static void reload(Context context) {
		AddressFilter.reload(context);
	}

	Contact get(String number, boolean canBlock) {
		final Contact contact;
		synchronized (contacts) {
			Contact cached = contacts.get(number);
			if (cached == null) {
				cached = new Contact(number);
				contacts.put(number, cached);
			}
			contact = cached;
		}
		if (contact.dirty) {
			if (canBlock) {
				fill(contact);
			} else {
				post(new Runnable() {
					public void run() {
						fill(contact);
					}
				});
			}
		}
		return contact;
	}

	Contact load(String number) {
		return get(number, true);
	}

	void invalidate() {
		synchronized (contacts) {
			for (Contact c : contacts.values()) {
				c.dirty = true;
			}
		}
	}

	void post(Runnable r) {
		synchronized (tasks) {
			tasks.add(r);
			tasks.notify();
		}
	}

	/** True when the phone book has the number. */
	boolean isValidNumber(String number) {
		Cursor c = lookup(number);
		if (c == null) {
			return false;
		}
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	private Cursor lookup(String number) {
		if (TextUtils.isEmpty(number) || Contact.nullToEmpty(number).contains("@")) {
			return null;
		}
		try {
			Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
			return context.getContentResolver().query(uri, new String[] { PhoneLookup._ID,
					PhoneLookup.DISPLAY_NAME, PhoneLookup.LABEL, PhoneLookup.TYPE }, null, null, null);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Reads name, label, type and person of the contact's number; listeners hear of a change. */
	private void fill(Contact contact) {
		String number;
		synchronized (contact) {
			if (!contact.dirty) {
				return;
			}
			number = contact.number;
		}
		long personId = 0;
		String name = "";
		String label = "";
		int type = 0;
		Cursor c = lookup(number);
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					personId = c.getLong(0);
					name = Contact.nullToEmpty(c.getString(1));
					label = Contact.nullToEmpty(c.getString(2));
					type = c.getInt(3);
				}
			} finally {
				c.close();
			}
		}
		boolean changed;
		synchronized (contact) {
			changed = contact.personId != personId || !name.equals(Contact.nullToEmpty(contact.name))
					|| !label.equals(contact.label);
			contact.personId = personId;
			contact.label = label;
			contact.numberType = type;
			contact.valid = personId > 0;
			if (contact.valid) {
				contact.name = name;
			}
			contact.dirty = false;
			contact.updateNameAndNumber();
		}
		if (changed) {
			Contact.notifyUpdated(contact);
		}
	}
}
