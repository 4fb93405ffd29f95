package com.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * Suggests contacts by name for an AutoCompleteTextView. Rows hold the contact's _id, display name
 * and has-phone-number flag; typed text finds the contacts whose name holds it.
 */
public class ContactSuggestAdapter extends CursorAdapter {
    private static final String[] PROJECTION = { ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER };

    public ContactSuggestAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(convertToString(cursor));
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        String selection = constraint == null ? null : ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?";
        String[] args = constraint == null ? null : new String[] { "%" + constraint + "%" };
        return mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, PROJECTION,
                selection, args, ContactsContract.Contacts.DISPLAY_NAME);
    }
}
