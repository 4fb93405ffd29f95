package com.ixvafen;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * A picked contact suggestion opens the contact's numbers; the picked ones come back with
 * result 110.
 */
class ContactSuggestClickListener implements AdapterView.OnItemClickListener {
    final SmsHack owner;

    ContactSuggestClickListener(SmsHack owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        PhoneNumberList.setContactId(cursor.getString(0));
        PhoneNumberList.setMode(0);
        owner.startActivityForResult(new Intent(owner, PhoneNumberList.class), 110);
    }
}
