/*
 * Loads contacts through AddressFilter, then posts a SetAdapterRunnable to mainHandler so the list
 * adapter is rebuilt on that handler's thread.
 */
package com.ixvafen;

import ect.emessager.esms.conversation.AddressFilter;

class BackupRunnable implements Runnable {
    final ContactControl control;

    BackupRunnable(final ContactControl control) {
        this.control = control;
    }

    @Override
    public synchronized void run() {
        AddressFilter.loadContacts(control);
        control.mainHandler.post(new SetAdapterRunnable(this));
    }
}
