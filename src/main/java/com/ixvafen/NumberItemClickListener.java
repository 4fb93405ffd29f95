package com.ixvafen;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;

/**
 * Checks or unchecks the tapped number. The number is phone_text in mode 2, else Phone.NUMBER,
 * the column the list shows.
 */
class NumberItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneNumberList owner;

    NumberItemClickListener(PhoneNumberList owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        String number = cursor.getString(cursor.getColumnIndex(PhoneNumberList.mode == 2 ? "phone_text" : Phone.NUMBER));
        Integer pos = Integer.valueOf(position);
        if (owner.checkedIds.remove(pos)) {
            owner.numbers.remove(number);
        } else {
            owner.checkedIds.add(pos);
            owner.numbers.add(number);
        }
        ((PhoneNumberListItem) view).choiceBox.setChecked(owner.checkedIds.contains(pos));
    }
}
