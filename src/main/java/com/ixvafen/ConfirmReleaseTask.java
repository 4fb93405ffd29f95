/*
 * Background task that clears the pending selection and resets AddressFilter selection state, then
 * asks the parent activity to refresh its adapter.
 */
package com.ixvafen;

import ect.emessager.esms.conversation.AddressFilter;

class ConfirmReleaseTask implements Runnable {
    final ContactConfirmListener parent;

    ConfirmReleaseTask(ContactConfirmListener listener) {
        this.parent = listener;
    }

    public void run() {
        ContactControl.clearPending();
        AddressFilter.resetSelectionState();
        parent.activity.postAdapterRefresh();
    }
}
