/*
 * Holds one address's contact lookup result and avatar, filled by a chain of asynchronous queries
 * sent through the owning cache's query handler. queryByAddress starts a phone (token 101) or
 * e-mail (token 102) lookup; when ContactQueryHandler delivers it, loadContactLookup records the
 * contact id and lookup URI and starts the photo-id query (201), queryAvatarUri then starts the
 * photo blob query (301), and loadAvatar decodes the blob. Until that chain ends,
 * applyDefaultAvatar supplies a drawable kept on the owner, which also holds the projections used.
 */
package ect.emessager.esms.ui;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.Telephony;

import ect.emessager.esms.R;

import security.Setting.Activity.ChoiceAvatar;

public class ContactInfo {
    final ContactInfoCache owner;

    ContactInfo(ContactInfoCache owner, String address) {
        this.owner = owner;
        this.address = address;
    }

    public Drawable getAvatar() {
        return avatar;
    }

    public Uri getLookupUri() {
        return lookupUri;
    }

    /**
     * @return false if the address is neither a phone number nor an e-mail address,
     *         so no query was started
     */
    final boolean queryByAddress() {
        // A phone number is matched through PhoneLookup's filter URI with the encoded address
        // appended; passing this object as the cookie lets the handler route each result back to
        // it.
        if (Telephony.Mms.isPhoneNumber(address)) {
            owner.queryHandler.startQuery(101, this,
                    Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address)),
                        owner.lookupProjection,
                        null, null, null);
        } else if (Telephony.Mms.isEmailAddress(address)) {
            owner.queryHandler.startQuery(102, this,
                    Uri.withAppendedPath(Email.CONTENT_LOOKUP_URI, Uri.encode(address)),
                        owner.dataProjection,
                        null, null, null);
        } else {
            // Neither form: no query starts, so only the drawable from applyDefaultAvatar ever
            // applies.
            return false;
        }
        return true;
    }

    /**
     * Decodes the photo blob in column 0 of the token-301 result; any exception, for example from
     * a null blob, leaves the avatar unchanged and returns false, so no list refresh follows.
     */
    final boolean loadAvatar(Cursor c) {
        if (c != null && c.moveToFirst()) {
            Bitmap b = null;
            try {
                byte[] data = c.getBlob(0);
                b = BitmapFactory.decodeByteArray(data, 0, data.length, null);
                avatar = new BitmapDrawable(owner.adapter.context.getResources(), b);
            } catch (Exception ex) {
                return false;
            }
            return true;
        }
        return false;
    }

    final boolean queryAvatarUri(Cursor c) {
        if (c != null && c.moveToFirst()) {
            // Column 1 is PHOTO_ID because the 201 query used photoProjection (_ID, PHOTO_ID).
            final long photoId = c.getLong(1);
            final Uri photoUri =
                ContentUris.withAppendedId(Data.CONTENT_URI, photoId);

            owner.queryHandler.startQuery(301,
                    this,
                    photoUri, new String[] { Photo.PHOTO }, null, null, null);
            return true;
        }
        return false;
    }

    /**
     * Both lookup projections put the contact id at column 0 and the lookup key at column 1, which
     * is why the handler passes 0 and 1 for both tokens; an empty or null cursor ends the chain
     * here.
     */
    final boolean loadContactLookup(Cursor c,
            int contactIdIndex, int lookupIndex) {
        if (c != null && c.moveToFirst()) {
            contactId = c.getLong(contactIdIndex);
            final String lookupKey = c.getString(lookupIndex);

            lookupUri = Contacts.getLookupUri(contactId, lookupKey);

            owner.queryHandler.startQuery(201,
                    this,
                    lookupUri, owner.photoProjection, null, null, null);
            return true;
        }
        return false;
    }

    /** The address of the contact (e.g., the phone number) */
    String address;

    /** The contact's ID */
    private long contactId;

    /** The avatar to be used */
    private Drawable avatar;

    /** The Lookup URI for the contact */
    private Uri lookupUri;

    final void applyDefaultAvatar() {
        try {
            // Defaults are decoded once and stored on the owner, so all entries of the same cache
            // share them.
            if (null == owner.defaultAvatar) {
                Bitmap b = BitmapFactory.decodeResource(owner.adapter.context.getResources(),
                        ChoiceAvatar.getOtherAvatarRes(owner.adapter.context));
                owner.defaultAvatar= new BitmapDrawable(owner.adapter.context.getResources(), b);
            }

            if (null == owner.placeholderAvatar) {
                Bitmap b = BitmapFactory.decodeResource(owner.adapter.context.getResources(),
                        R.drawable.e_contact);
                owner.placeholderAvatar = new BitmapDrawable(owner.adapter.context.getResources(), b);
            }
            String smsReminderAddr = "+8600000000000";
            // Only the address equal to the literal in smsReminderAddr gets the placeholder
            // drawable; a null address throws here and the catch leaves the avatar unset.
            if (address.equals(smsReminderAddr)) {
                avatar = owner.placeholderAvatar;
            }else{
            	avatar = owner.defaultAvatar; 
            }

        } catch (Exception e) {}
    }
}
