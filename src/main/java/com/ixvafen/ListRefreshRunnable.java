/*
 * Tells the list's adapter that its data changed when that adapter is a ContactSimpleAdapter. A
 * null adapter is skipped, and any other adapter type or any exception is silently swallowed.
 */
package com.ixvafen;

class ListRefreshRunnable implements Runnable {
    final ContactLoadTask holder;

    ListRefreshRunnable(final ContactLoadTask task) {
        holder = task;
    }

    @Override
    public void run() {
        if (holder.activity.listView.getAdapter() != null) {
            try {
                ((ContactSimpleAdapter) holder.activity.listView.getAdapter())
                        .notifyDataSetChanged();
            } catch (final ClassCastException e) {
            } catch (final Exception ex) {
            }
        }
    }
}
