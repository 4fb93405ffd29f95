/*
 * Deletes the secure contact by user id once the dialog is confirmed. When at least one row is
 * deleted, it reloads SecureContacts and then notifies listeners, in that order, so they see the
 * reloaded data.
 */
package com.ixvafen;

import android.content.DialogInterface;

class DeleteNumberConfirmListener implements DialogInterface.OnClickListener {
    final DeleteNumberClickListener owner;

    DeleteNumberConfirmListener(final DeleteNumberClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        final int cnt = SecureContacts.deleteContactById(owner.item.mContext,
                owner.item.contactInfo.getUserId());
        if (cnt > 0) {
            SecureContacts.loadContacts(owner.item.mContext);
            SecureContacts.notifyListenersLoaded();
        }
    }
}
