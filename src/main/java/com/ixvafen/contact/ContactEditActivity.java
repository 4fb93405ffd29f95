package com.ixvafen.contact;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.EditText;

import com.ixvafen.SecureContacts;

import ect.emessager.esms.R;

import java.util.ArrayList;

/**
 * Editor for one contact's name and number. ACTION_INSERT (or no action) adds a system contact
 * and ACTION_EDIT changes the system contact whose id ends the data Uri. The secure actions work
 * on the secure contact book "ect-secure-contact": INSERT_SECURE adds a contact, EDIT_SECURE and
 * EDIT_VIP change the contact whose id ends the data Uri. The extra "phone" fills the number. A
 * save marks the contacts as modified, so the contacts screen reloads them.
 */
public class ContactEditActivity extends Activity implements View.OnClickListener {
    private EditText nameEdit;
    private EditText numberEdit;
    private String action;
    private long contactId;
    private boolean saveFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_edit);
        nameEdit = (EditText) findViewById(R.id.edit_contact_name);
        numberEdit = (EditText) findViewById(R.id.edit_contact_number);
        findViewById(R.id.btn_edit_save).setOnClickListener(this);
        findViewById(R.id.btn_edit_cancel).setOnClickListener(this);

        Intent intent = getIntent();
        action = intent.getAction() == null ? Intent.ACTION_INSERT : intent.getAction();
        if (intent.getData() != null) {
            contactId = Long.parseLong(intent.getData().getLastPathSegment());
        }
        if (isSecure() && contactId > 0) {
            Cursor c = SecureContacts.getDatabase(this).rawQuery(
                    "select contact_name, phone_text from contact left join phone on phone.contact_id = contact._id"
                            + " where contact._id = ?", new String[] { String.valueOf(contactId) });
            if (c.moveToFirst()) {
                nameEdit.setText(SecureContacts.formatContactName(c.getString(0)));
                numberEdit.setText(c.getString(1));
            }
            c.close();
        } else if (Intent.ACTION_EDIT.equals(action)) {
            Cursor c = getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.DISPLAY_NAME, Phone.NUMBER },
                    Phone.CONTACT_ID + " = ?", new String[] { String.valueOf(contactId) }, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    nameEdit.setText(c.getString(0));
                    numberEdit.setText(c.getString(1));
                }
                c.close();
            }
        }
        if (intent.getStringExtra("phone") != null) {
            numberEdit.setText(intent.getStringExtra("phone"));
        }
    }

    private boolean isSecure() {
        return action.startsWith("ect.intent.action.");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_edit_save) {
            String name = nameEdit.getText().toString().trim();
            String number = numberEdit.getText().toString().trim();
            if (number.length() == 0) {
                return;
            }
            if (name.length() == 0) {
                name = number;
            }
            if (isSecure()) {
                saveSecure(name, number);
            } else {
                saveSystem(name, number);
                if (saveFailed) {
                    finish();
                    return;
                }
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isContactModified", true).commit();
            setResult(RESULT_OK);
        }
        finish();
    }

    private void saveSecure(String name, String number) {
        SQLiteDatabase db = SecureContacts.getDatabase(this);
        ContentValues contact = new ContentValues();
        contact.put("contact_name", SecureContacts.resolveContactName(this, name));
        ContentValues phone = new ContentValues();
        phone.put("phone_text", number);
        if (contactId > 0) {
            String[] id = { String.valueOf(contactId) };
            db.update("contact", contact, "_id = ?", id);
            if (db.update("phone", phone, "contact_id = ?", id) == 0) {
                phone.put("contact_id", contactId);
                phone.put("phone_type", Phone.TYPE_MOBILE);
                db.insert("phone", "phone_text", phone);
            }
        } else {
            contact.put("contact_type", 0);
            phone.put("contact_id", db.insert("contact", "contact_name", contact));
            phone.put("phone_type", Phone.TYPE_MOBILE);
            db.insert("phone", "phone_text", phone);
        }
        SecureContacts.loadContacts(this);
        SecureContacts.notifyListenersLoaded();
    }

    private void saveSystem(String name, String number) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        if (Intent.ACTION_EDIT.equals(action)) {
            String[] nameArgs = { String.valueOf(contactId), StructuredName.CONTENT_ITEM_TYPE };
            ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
                    .withSelection(Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?", nameArgs)
                    .withValue(StructuredName.DISPLAY_NAME, name).build());
            String[] phoneArgs = { String.valueOf(contactId), Phone.CONTENT_ITEM_TYPE };
            ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
                    .withSelection(Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?", phoneArgs)
                    .withValue(Phone.NUMBER, number).build());
        } else {
            ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                    .withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, name).build());
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, number)
                    .withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
        }
        try {
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            e.printStackTrace();
            saveFailed = true;
        }
    }
}
