/*
 * Refreshes the list that the contact screen currently shows, choosing how by the static
 * ContactControl.tabMode. Mode 12 re-queries the cursor behind a ContactCursorAdapter. Modes 16
 * and 11 refill the shared static contactList from the blacklist cache or from the recent
 * contacts, then notify the adapter. Any other mode does nothing, and a null adapter skips the
 * refresh for that mode.
 */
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

    @Override
    public void run() {
        if (ContactControl.tabMode == 12) {
            final ContactCursorAdapter adapter = (ContactCursorAdapter) control.listView
                    .getAdapter();
            if (adapter != null) {
                // Mode 12 is cursor-backed, so it re-queries rather than refilling contactList.
                adapter.getCursor().requery();
            }
        } else if (ContactControl.tabMode == 16) {
            final BaseAdapter adapter2 = (BaseAdapter) control.listView.getAdapter();
            if (adapter2 != null) {
                // Clear-then-refill keeps the shared contactList list that the adapter holds, so
                // notifyDataSetChanged sees the new rows.
                ContactControl.contactList.clear();
                ContactControl.contactList.addAll(BlackListStore.getCachedContacts());
                adapter2.notifyDataSetChanged();
            }
        } else if (ContactControl.tabMode == 11) {
            final BaseAdapter adapter3 = (BaseAdapter) control.listView.getAdapter();
            if (adapter3 != null) {
                ContactControl.contactList.clear();
                // The recent list is cloned before being added, so the add walks a copy rather
                // than the list object that AddressFilter returns.
                ContactControl.contactList.addAll((Collection) AddressFilter.getRecentContacts()
                        .clone());
                adapter3.notifyDataSetChanged();
            }
        }
    }
}
