package com.ixvafen;

import android.widget.BaseAdapter;

import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.conversation.AddressFilter;

import java.util.Collection;

class AdapterRefreshRunnable implements Runnable {
    final ContactControl control;

    AdapterRefreshRunnable(final ContactControl control) {
        this.control = control;
    }

    /**
     * Refreshes the current list in place for modes 12, 16 and 11; any other mode is left
     * untouched.
     */
    @Override
    public void run() {
        if (ContactControl.listMode == 12) {
            final ContactCursorAdapter adapter = (ContactCursorAdapter) control.listView
                    .getAdapter();
            if (adapter != null) {
                // Mode 12 is cursor-backed, so it re-queries rather than refilling contactItems.
                adapter.getCursor().requery();
            }
        } else if (ContactControl.listMode == 16) {
            final BaseAdapter adapter2 = (BaseAdapter) control.listView.getAdapter();
            if (adapter2 != null) {
                // Clear-then-refill keeps the shared contactItems list that the adapter holds, so
                // notifyDataSetChanged sees the new rows.
                ContactControl.contactItems.clear();
                ContactControl.contactItems.addAll(BlackListStore.getCachedContacts());
                adapter2.notifyDataSetChanged();
            }
        } else if (ContactControl.listMode == 11) {
            final BaseAdapter adapter3 = (BaseAdapter) control.listView.getAdapter();
            if (adapter3 != null) {
                ContactControl.contactItems.clear();
                ContactControl.contactItems.addAll((Collection) AddressFilter.getRecentContacts()
                        .clone());
                adapter3.notifyDataSetChanged();
            }
        }
    }
}
