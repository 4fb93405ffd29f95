/*
 * Caches one ContactInfo per address string for a MessageListAdapter and owns what those entries
 * share: the query handler, the three projections and the lazily built default drawables.
 */
package ect.emessager.esms.ui;

import android.content.AsyncQueryHandler;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import java.util.HashMap;

class ContactInfoCache {
    final MessageListAdapter adapter;
    final String[] photoProjection = new String[] {
            Contacts._ID, Contacts.PHOTO_ID
    };

    final String[] lookupProjection = new String[] {
        Contacts._ID, Contacts.LOOKUP_KEY
    };

    final String[] dataProjection = new String[] {
        Data.CONTACT_ID, Contacts.LOOKUP_KEY
    };

    HashMap<String, ContactInfo> contacts = new HashMap<String, ContactInfo>();

    Drawable defaultAvatar = null;
    Drawable placeholderAvatar = null;

    AsyncQueryHandler queryHandler;

    public ContactInfoCache(MessageListAdapter adapter) {
        this.adapter = adapter;

        queryHandler
            = new ContactQueryHandler(this, adapter.context.getContentResolver());
    }

    public ContactInfo getContactInfo(String address) {
        ContactInfo c;

        // Entries are never removed, so each address is queried once for the cache's lifetime; a
        // repeat request returns the same object, whose avatar may still be the default while its
        // queries run.
        if (contacts.containsKey(address)) {
            c = contacts.get(address);
        } else {
            c = new ContactInfo(this, address);
            contacts.put(address, c);

            c.queryByAddress();
            c.applyDefaultAvatar();
        }

        return c;
    }
}
