package com.ixvafen.BlackList;

import android.view.View;
import android.widget.CursorAdapter;

/**
 * Deletes the checked numbers from the black list, then redraws the list and hides the panel.
 */
class ContactPanelOkListener implements View.OnClickListener {
    final BlackListActivity activity;

    ContactPanelOkListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        synchronized (activity.blackListIds) {
            for (Long id : activity.blackListIds) {
                BlackListStore.openWritableDb(activity).delete("phone", "_id = ?", new String[] { String.valueOf(id) });
            }
            activity.blackListIds.clear();
        }
        ((CursorAdapter) activity.listView.getAdapter()).getCursor().requery();
        activity.contactBottomPanel.setVisibility(View.GONE);
    }
}
