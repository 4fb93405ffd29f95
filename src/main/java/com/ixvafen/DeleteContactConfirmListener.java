/*
 * Performs the removal once the user confirms, picking the store by contact type. Type 12 deletes
 * the row from the "phone" table by row id. Type 16 removes the contact's data row for the
 * "Ect-Frequent" group. Any other type deletes the secure contact. Each path updates its cache or
 * notifies listeners only when the delete count is above zero.
 */
package com.ixvafen;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;

import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.conversation.AddressFilter;

class DeleteContactConfirmListener implements DialogInterface.OnClickListener {
    final DeleteContactClickListener owner;

    DeleteContactConfirmListener(final DeleteContactClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        if (owner.item.contactInfo.getContactType() == 12) {

            final int cnt = BlackListStore.getContactsDb(owner.item.mContext)
                    .delete(
                            "phone",
                            "_id = "
                                    + owner.item.contactInfo
                                            .getRowId(), null);

            if (cnt > 0)
                BlackListStore.notifyListener();

        } else if (owner.item.contactInfo.getContactType() == 16) {
            // Resolves the same group id that AddContactClickListener uses when adding, so the
            // removal targets that membership.
            final Uri frequentsGroupUri = BlackListStore.ensureGroup(
                    owner.item.mContext, "ECT", "ectOnly", "Ect-Frequent");
            final long frequentsGroupId = ContentUris.parseId(frequentsGroupUri);

            final int cnt = BlackListStore.deleteDataRow(owner.item.mContext,
                    owner.item.contactInfo.getUserId(), frequentsGroupId);

            // Only the cached entry for this user id is dropped; no listener call is made on this
            // path.
            if (cnt > 0)
                BlackListStore.removeCachedByUserId(owner.item.contactInfo
                        .getUserId());

        } else {
            // A successful delete also removes the user id from AddressFilter's data.
            final int cnt = SecureContacts.deleteContact(owner.item.mContext,
                    owner.item.contactInfo.getUserId());
            if (cnt > 0)
                AddressFilter.removeContact(owner.item.mContext,
                        owner.item.contactInfo.getUserId());
        }
    }
}
