package com.ixvafen.BlackList;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixvafen.ContactListItem;

/**
 * Checks or unchecks the tapped black-list row; column 0 is the phone row id.
 */
class BlackListItemClickListener implements AdapterView.OnItemClickListener {
    final BlackListActivity activity;

    BlackListItemClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Long rowId = ((Cursor) parent.getItemAtPosition(position)).getLong(0);
        synchronized (activity.blackListIds) {
            if (!activity.blackListIds.remove(rowId)) {
                activity.blackListIds.add(rowId);
            }
        }
        ((ContactListItem) view).toggleChecked();
    }
}
