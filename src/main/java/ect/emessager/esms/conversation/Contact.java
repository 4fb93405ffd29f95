/*
 * Represents contacts keyed by phone number or email and reaches them through a static
 * ContactCache: getContact, get and loadContact all go through the cache that init builds. Each
 * Contact holds the number, name, label, person id and a formatted name-and-number string. init
 * must run first, because the constructor, the cache lookups and photo loading all use the static
 * cache and context it sets. Photos are read from the Contacts provider by person id, scaled down
 * and handed to one static PhotoListener. Updates go out to a set of ContactChangeListeners, and
 * many instance accessors synchronize on the Contact.
 */
package ect.emessager.esms.conversation;

import android.content.ContentUris;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;

import com.ixvafen.ContactListItem;
import com.ixvafen.SecureContacts;

import ect.emessager.esms.misc.NumberFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

public class Contact
{
    /**
     * Null until init runs; the constructor and every lookup dereference it.
     */
    private static ContactCache cache;
    private static long cacheTime;
    private static final HashSet<ContactChangeListener> listeners;
    /**
     * A single shared listener that setListener replaces; it may be null.
     */
    public static PhotoListener listener;
    /**
     * Makes notifyPhotoLoaded calls run one at a time.
     */
    private static Object lock;
    /**
     * Set by init; loadPhotoBytes takes the content resolver from it.
     */
    private static Context context;
    String number;
    String name;
    BitmapDrawable photo;
    byte[] photoBytes;
    boolean photoLoaded;
    /**
     * The constructor leaves this false, even though setNumber sets it to true.
     */
    private boolean ready;
    private long version;
    private boolean hidden;
    private String nameAndNumber;
    String label;
    String displayLabel;
    long personId;
    int numberType;
    /**
     * Set to true by the constructor and by refresh before the cache is asked again.
     */
    boolean dirty;
    boolean valid;
    int accessCount;
    /**
     * Created in the static block and registered only when init runs.
     */
    private static ContentObserver contactObserver;
    
    static {
        Contact.cacheTime = 0L;
        listeners = new HashSet<ContactChangeListener>();
        contactObserver = new ContactChangeObserver(new Handler());
        Contact.listener = null;
        Contact.lock = new Object();
    }
    
    /**
     * Needs init to have created the cache. For the four numbers checked here the name stays null;
     * for any other number it starts as empty and the cache decides validity.
     */
    Contact(final String number) {
        // placeholder numbers are never valid contacts
        if (!number.equals("+8600000000000") && !number.equals("00000000000")) {
            if (!number.equals("+8600000000001") && !number.equals("00000000001")) {
                this.name = "";
                this.valid = Contact.cache.isValidNumber(number);
            }
            else {
                this.valid = false;
            }
        }
        else {
            this.valid = false;
        }
        // setNumber builds nameAndNumber and sets ready to true, so ready is reset to false right
        // after it.
        this.setNumber(number);
        this.ready = false;
        this.label = "";
        this.personId = 0L;
        this.numberType = 0;
        this.dirty = true;
    }
    
    public static void setListener(final PhotoListener l) {
        Contact.listener = l;
    }
    
    /**
     * Loads and decodes the photo on the calling thread while holding the shared lock, with
     * ContactListItem.getContactPicture() as the fallback. If no listener is set, the photo is
     * built and then dropped.
     */
    public static void notifyPhotoLoaded(final Context context, final int index, final Contact contact, final ContactListItem view) {
        synchronized (Contact.lock) {
        	Drawable photo = contact.getPhoto(context, ContactListItem.getContactPicture());
            if (Contact.listener != null) {
            	Contact.listener.onPhotoLoaded(index, photo, contact, view);
            }
        }
    }
    
    public void setHidden(final boolean value) {
        this.hidden = value;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    /**
     * Normalizes both numbers against the user's own number and compares the results, so two
     * spellings match whenever NumberFormatter maps them to the same string.
     */
    public static boolean isSameNumber(final String number1, final String number2) {
        return NumberFormatter.normalize(SecureContacts.getOwnNumber(), number1).equals(NumberFormatter.normalize(SecureContacts.getOwnNumber(), number2));
    }
    
    /**
     * Reads the raw photo of the linked contact in one read sized by available(). Returns null
     * when there is no person id, a photo is already set, the provider has no photo, or memory
     * runs out. An opened stream is always closed.
     */
    private byte[] loadPhotoBytes() {
        byte[] array = null;
        if (this.personId != 0L && this.photo == null) {
            final Uri withAppendedId = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, this.personId);
            final InputStream openContactPhotoInputStream = ContactsContract.Contacts.openContactPhotoInputStream(Contact.context.getContentResolver(), withAppendedId);
            if (openContactPhotoInputStream != null) {
                try {
                    array = new byte[openContactPhotoInputStream.available()];
                    openContactPhotoInputStream.read(array, 0, array.length);
                }
                catch (IOException ex) {
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    array = null;
                }
                finally {
                    if (openContactPhotoInputStream != null) {
                        try {
                            openContactPhotoInputStream.close();
                        }
                        catch (IOException ex2) {}
                    }
                }
            }
        }
        return array;
    }
    
    @Override
    public String toString() {
        return String.format("{ number=%s, name=%s, nameAndNumber=%s, label=%s, person_id=%d, hash=%d }",
                this.number != null ? this.number : "null", this.name != null ? this.name : "null",
                this.nameAndNumber != null ? this.nameAndNumber : "null", this.label != null ? this.label : "null",
                this.personId, this.hashCode());
    }
    
    /**
     * canBlock is passed unchanged to the cache.
     */
    public static Contact getContact(final String number, final boolean canBlock) {
        return Contact.cache.get(number, canBlock);
    }
    
    /**
     * Recomputes nameAndNumber after the cache load, so the string includes any name the load
     * filled in.
     */
    public static Contact loadContact(final String number) {
        final Contact contact = Contact.cache.load(number);
        contact.updateNameAndNumber();
        return contact;
    }
    
    public boolean isValid() {
        return this.valid;
    }
    
    public static void invalidateCache() {
        if (Log.isLoggable("Mms:app", 2)) {
            logDebug("invalidateCache");
        }
        Contact.cache.invalidate();
    }
    
    static String nullToEmpty(final String value) {
        if (value == null) {
            return "";
        }
        return value;
    }
    
    /**
     * Email addresses are kept as given, and phone numbers go through
     * PhoneNumberUtils.formatNumber. If the name is null, empty or equal to the raw number, only
     * the formatted number is returned. Otherwise the result has the form name <number>, so the
     * name Ann gives Ann <formatted number>.
     */
    public static String formatNameAndNumber(final String name, final String number) {
        String formattedNumber;
        if (Telephony.Mms.isEmailAddress(number)) {
            formattedNumber = number;
        }
        else {
            formattedNumber = PhoneNumberUtils.formatNumber(number);
        }
        String result;
        if (TextUtils.isEmpty((CharSequence)name) || name.equals(number)) {
            result = formattedNumber;
        }
        else {
            result = name + " <" + formattedNumber + ">";
        }
        return result;
    }
    
    /**
     * Marks the contact dirty, then asks the cache for this number without blocking.
     */
    public synchronized void refresh() {
        this.dirty = true;
        Contact.cache.get(this.number, false);
    }
    
    /**
     * Removes spaces only; dashes and other separators stay.
     */
    public synchronized String getStrippedNumber() {
        return this.number.replace(" ", "");
    }
    
    public synchronized void setNumber(final String number) {
        this.number = number;
        this.updateNameAndNumber();
        this.ready = true;
    }
    
    public boolean isReady() {
        return this.ready;
    }
    
    public void setReady(final boolean ready) {
        this.ready = ready;
    }
    
    /**
     * Falls back to the number when the name is null or empty.
     */
    public synchronized String getDisplayName() {
        String displayName;
        if (TextUtils.isEmpty((CharSequence)this.name)) {
            displayName = this.number;
        }
        else {
            displayName = this.name;
        }
        return displayName;
    }
    
    public synchronized String getNameAndNumber() {
        return this.nameAndNumber;
    }
    
    /**
     * Must run again whenever name or number changes; setName does not call it, so nameAndNumber
     * keeps the old name until this runs.
     */
    final void updateNameAndNumber() {
        this.nameAndNumber = formatNameAndNumber(this.name, this.number);
    }
    
    public synchronized long getVersion() {
        return this.version;
    }
    
    public synchronized void setVersion(final long version) {
        this.version = version;
    }
    
    /**
     * With personId 0 this still builds a URI, ending in id 0.
     */
    public synchronized Uri getContactUri() {
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, this.personId);
    }
    
    public synchronized int getNumberType() {
        return this.numberType;
    }
    
    /**
     * True only for positive ids; 0, the constructor's default, gives false.
     */
    public synchronized boolean hasPersonId() {
        return this.personId > 0L;
    }
    
    public synchronized long getPersonId() {
        return this.personId;
    }
    
    public static void addListener(final ContactChangeListener contactChangeListener) {
        synchronized (Contact.listeners) {
            Contact.listeners.add(contactChangeListener);
        }
    }
    
    public static void removeListener(final ContactChangeListener contactChangeListener) {
        synchronized (Contact.listeners) {
            Contact.listeners.remove(contactChangeListener);
        }
    }
    
    public synchronized boolean isEmailAddress() {
        return Telephony.Mms.isEmailAddress(this.number);
    }
    
    /**
     * Decodes the bounds first, then halves both sides while each half stays at least 70 pixels,
     * doubling inSampleSize each time. Example: 300x300 gives 150, then 75, and stops because 37
     * is under 70, so inSampleSize is 4 and the bitmap decodes at 75x75. Any exception gives null.
     */
    private Bitmap decodeBitmap(final byte[] array) {
        Bitmap decodeByteArray = null;
        try {
            final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            bitmapFactoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(array, 0, array.length, bitmapFactoryOptions);
            int outWidth = bitmapFactoryOptions.outWidth;
            int outHeight = bitmapFactoryOptions.outHeight;
            int inSampleSize = 1;
            while (outWidth / 2 >= 70 && outHeight / 2 >= 70) {
                outWidth /= 2;
                outHeight /= 2;
                inSampleSize *= 2;
            }
            final BitmapFactory.Options bitmapFactoryOptions2 = new BitmapFactory.Options();
            bitmapFactoryOptions2.inSampleSize = inSampleSize;
            decodeByteArray = BitmapFactory.decodeByteArray(array, 0, array.length, bitmapFactoryOptions2);
        }
        catch (Exception ex) {}
        return decodeByteArray;
    }
    
    /**
     * The two numbers checked here, compared after spaces are stripped, get the ContactListItem
     * avatar. Every other contact gets its decoded provider photo, or the passed default when none
     * loads or decoding runs out of memory.
     */
    public synchronized Drawable getPhoto(final Context context, Drawable contactPicture) {
        if (getStrippedNumber().equals("+8600000000000")||
        		getStrippedNumber().equals("00000000000")) {
            contactPicture = ContactListItem.getContactAvatar();
        }
        else {
            final byte[] loadPhotoBytes = this.loadPhotoBytes();
            BitmapDrawable bitmapDrawable;
            if (loadPhotoBytes != null) {
                try {
                    final Bitmap decoded = this.decodeBitmap(loadPhotoBytes);
                    bitmapDrawable = decoded != null ? new BitmapDrawable(context.getResources(), decoded) : null;
                }
                catch (OutOfMemoryError outOfMemoryError) {
                	outOfMemoryError.printStackTrace();
                    bitmapDrawable = null;
                }
            }
            else {
                bitmapDrawable = null;
            }
            if (bitmapDrawable != null) {
                contactPicture = bitmapDrawable;
            }
        }
        return contactPicture;
    }
    

    /**
     * Must run before any other use. It creates the cache, initializes RecipientIdCache, stores
     * the context used for photos, and registers the observer on the SMS provider URI, including
     * descendant URIs.
     */
    public static void init(Context context) {
        Contact.cache = new ContactCache(context);
        RecipientIdCache.init(context);
        Contact.context = context;
        context.getContentResolver().registerContentObserver(Telephony.Sms.CONTENT_URI, true, Contact.contactObserver);
    }
    
    /** Tells the listeners that the contact was filled with other values. */
    static void notifyUpdated(final Contact contact) {
        final HashSet<ContactChangeListener> told;
        synchronized (Contact.listeners) {
            told = new HashSet<ContactChangeListener>(Contact.listeners);
        }
        // Callbacks run on the caller's thread against the copy, outside the lock, so a listener
        // may add or remove listeners during the loop.
        for (final ContactChangeListener l : told) {
            l.onUpdate(contact);
        }
    }

    /**
     * Same lookup as getContact.
     */
    public static Contact get(final String number, final boolean canBlock) {
        return getContact(number, canBlock);
    }

    public synchronized String getNumber() {
        return this.number;
    }

    /**
     * Returns the display name, so it falls back to the number.
     */
    public String getName() {
        return getDisplayName();
    }

    /**
     * Same test as hasPersonId: a positive person id.
     */
    public boolean existsInDatabase() {
        return hasPersonId();
    }

    /**
     * Forwards the runnable to the cache's post.
     */
    public static void post(final Runnable r) {
        Contact.cache.post(r);
    }
    
    static void logDebug(final String msg) {
        Log.d("Contact", msg);
    }
}
