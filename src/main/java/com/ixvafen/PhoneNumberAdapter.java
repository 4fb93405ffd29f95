package com.ixvafen;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

/**
 * Number rows of PhoneNumberList; a row is checked while its position is in checkedIds.
 */
class PhoneNumberAdapter extends SimpleCursorAdapter {
    final PhoneNumberList owner;

    PhoneNumberAdapter(PhoneNumberList owner, Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
        this.owner = owner;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        ((PhoneNumberListItem) view).choiceBox.setChecked(owner.checkedIds.contains(cursor.getPosition()));
    }
}
