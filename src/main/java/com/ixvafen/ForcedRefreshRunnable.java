/*
 * Defers control.refreshList with a force flag fixed at construction, so a handler can run the
 * refresh later with the chosen setting.
 */
package com.ixvafen;

class ForcedRefreshRunnable implements Runnable {
    final ContactControl control;
    private final boolean forceReload;

    ForcedRefreshRunnable(final ContactControl control, final boolean flag) {
        this.control = control;
        forceReload = flag;
    }

    @Override
    public void run() {
        control.refreshList(forceReload);
    }
}
