/*
 * Replaces the list adapter with a fresh one from ContactControl.createAdapter, after
 * BackupRunnable has loaded the contacts.
 */
package com.ixvafen;

class SetAdapterRunnable implements Runnable {
    final BackupRunnable task;

    SetAdapterRunnable(final BackupRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.control.listView.setAdapter(ContactControl.createAdapter(task.control));
    }
}
