package com.ixvafen;

/**
 * Rebuilds the list from the contacts loaded so far.
 */
class DelayedTaskRunnable implements Runnable {
    final ContactControl control;

    DelayedTaskRunnable(ContactControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.listView.setAdapter(ContactControl.createAdapter(control));
    }
}
