/*
 * Binds each black-list cursor row to a contact_list_item view. It wraps the row in a
 * ContactEntry, marks the entry selected when the activity's isBlackListed reports its row id, and
 * hides the item's drop list.
 */
package com.ixvafen.BlackList;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.ixvafen.ContactListItem;
import com.ixvafen.ContactEntry;

import ect.emessager.esms.R;

class BlackListAdapter extends CursorAdapter{
	
	private Context context;
	LayoutInflater inflater = null ;
	final BlackListActivity activity;
		
	public BlackListAdapter( BlackListActivity blackListActivity,
			Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		activity = blackListActivity;
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * The selected flag is recomputed on every bind, so changes to blackListIds show once rows are
	 * bound again.
	 */
	@Override
	public void bindView(View convertView, Context ctx, Cursor cursor) {
		ContactListItem view = null;
        if (convertView == null) {
            view = (ContactListItem)inflater.inflate(R.layout.contact_list_item, null);
        } else {
            view = (ContactListItem) convertView;
        }

        ContactEntry contactEntry = new ContactEntry(context, cursor);
        if (activity.isBlackListed(contactEntry.getRowId())) {
            contactEntry.setSelected(true);
        } else {
            contactEntry.setSelected(false);
        }
        view.bindContact(context, contactEntry, 0);
        view.hideDropList();

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.contact_list_item, parent, false);

	}

}
