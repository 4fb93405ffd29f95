package ect.emessager.esms.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /** A phone book with Ann (5551234) alone. */
    public static class PhoneBook extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals("5551234")) {
                c.addRow(new Object[] { 7L, "Ann", "work", 3 });
            }
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aNumberIsLookedUpInThePhoneBook() throws Exception {
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        Contact.init(RuntimeEnvironment.getApplication());
        final List<Contact> updated = new ArrayList<Contact>();
        Contact.addListener(new ContactChangeListener() {
            public void onUpdate(Contact c) {
                updated.add(c);
            }
        });

        Contact ann = Contact.get("5551234", true);
        assertEquals("Ann", ann.getName());
        assertTrue(ann.existsInDatabase());
        assertEquals(1, updated.size());

        Contact stranger = Contact.get("5559999", false);
        for (int i = 0; i < 100 && stranger.dirty; i++) {
            Thread.sleep(10);
        }
        assertFalse(stranger.hasPersonId());
        assertEquals("5559999", stranger.getName());
        assertTrue(Contact.get("5551234", false) == ann);
    }
}
