/*
 * Binds cursor rows to ContactListItem views for the cursor-backed list. newView inflates the row
 * layout. bindView wraps the current row in a ContactEntry marked type 12, sets its selection from
 * the owning ContactControl, binds it, and then picks the drop menu or the private menu by
 * tabMode.
 */
package com.ixvafen;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import ect.emessager.esms.R;

class ContactCursorAdapter extends CursorAdapter {
    final ContactControl owner;
    LayoutInflater inflater;
    Cursor cursor;
    private Context context;

    public ContactCursorAdapter(final ContactControl control, final Context act, final Cursor c,
            final boolean requery) {
        super(act, c, requery);

        inflater = null;
        cursor = null;
        owner = control;
        context = act;
        inflater = LayoutInflater.from(act);
        cursor = c;
    }

    @Override
    public void bindView(View v, final Context context, final Cursor c) {

        ContactListItem ci = null;
        // CursorAdapter passes either the view from newView or a recycled one, so this inflate
        // only matters when bindView is called directly with null.
        if (v == null) {
            ci = (ContactListItem) inflater.inflate(
                    R.layout.contact_list_item, null);
        } else {
            ci = (ContactListItem) v;
        }

        final ContactEntry ce = new ContactEntry(this.context, c);
        ce.setContactType(12);
        if (owner.isSelected(ce.getRowId())) {
            ce.setSelected(true);
        } else {
            ce.setSelected(false);
        }

        // A binding failure is only printed, and the menu update below still runs.
        try {
            ci.bindContact(this.context, ce, 1);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        if (ContactControl.tabMode == 12)
            ci.updateDropMenu();
        else
            ci.updatePrivateMenu();
    }

    @Override
    public View newView(final Context context, final Cursor cursor,
            final ViewGroup parent) {
        return inflater.inflate(R.layout.contact_list_item, parent, false);
    }
}
