/*
 * Handles a tap that adds the contact behind a ContactListItem, branching on its contact type.
 * Type 12 entries are added as contacts through AddressFilter. Other entries join the
 * "Ect-Frequent" group, with a contact created first when the entry has no user id;
 * BlackListStore's cache is then updated and its listener notified. A success toast is shown when
 * the add succeeds, and AddressFilter's cache is cleared and reloaded after a contact is created
 * and its uri returned.
 */
package com.ixvafen;

import android.content.ContentUris;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.AddressFilter;

import java.util.List;

class AddContactClickListener implements View.OnClickListener {
    final ContactListItem item;

    AddContactClickListener(final ContactListItem listItem) {
        item = listItem;
    }

    @Override
    public void onClick(final View v) {

        if (item.contactInfo.getContactType() == 12) {

            // For type 12, a non-null uri means the contact was added, and the cache is reloaded
            // so later lookups see it. A null uri does nothing and shows no toast.
            final Uri uri = AddressFilter.addContact(item.mContext,
                    item.contactInfo.getFullName(),
                    item.contactInfo.getPhoneNumber());
            if (uri != null) {
                final Toast toast = new Toast(item.mContext);
                Toast.makeText(
                        item.mContext,
                        item.getResources().getString(
                                R.string.toast_add_all_contact),
                        Toast.LENGTH_LONG).show();

                // 刷新联系人缓存
                AddressFilter.clearCache();
                AddressFilter.reload(item.mContext);

            }

            // Returning here keeps a type 12 entry out of the frequent-group steps below.
            return;
        }

        // A user id already in BlackListStore's cache only shows the toast, so adding the same
        // contact twice inserts no second membership.
        if (BlackListStore.findCachedContact(item.contactInfo.getUserId()) != null) {
            final Toast toast = new Toast(item.mContext);
            Toast.makeText(
                    item.mContext,
                    item.getResources().getString(
                            R.string.toast_add_common_contact),
                    Toast.LENGTH_LONG).show();
        } else {
            // ensureGroup yields the group's uri, and parseId takes its trailing numeric id, which
            // insertGroupMembership needs.
            final Uri frequentsGroupUri = BlackListStore.ensureGroup(
                    item.mContext, "ECT", "ectOnly", "Ect-Frequent");
            final long frequentsGroupId = ContentUris.parseId(frequentsGroupUri);
            Uri contactDataGroupUri = null;
            long userId = 0;

            // A user id of 0 means the entry has no stored contact yet, so one is created before
            // it can join the group.
            if (item.contactInfo.getUserId() == 0) {
                String number = item.contactInfo.getPhoneNumber();
                // A number longer than 11 characters that starts with "+" keeps only its last 11
                // characters. For example, "+86" followed by 11 digits (14 characters) becomes
                // just those 11 digits.
                if (number.length() > 11) {
                    if (String.valueOf(number.charAt(0)).equals("+"))
                        number = number.substring(number.length() - 11,
                                number.length());
                }
                // createContact returns a list with the new id as a Long at index 0 and the
                // contact uri at index 1. A null result leaves userId at 0, so the membership
                // insert below is skipped.
                final List<Object> contactInfo = AddressFilter.createContact(item.mContext,
                        item.contactInfo.getFullName(), number);
                final Uri contactUri = contactInfo != null ? (Uri) contactInfo
                        .get(1) : null;
                if (contactInfo != null)
                    userId = ((Long) contactInfo.get(0)).longValue();
                if (contactUri != null) {
                    // 刷新联系人缓存
                    AddressFilter.clearCache();
                    AddressFilter.reload(item.mContext);
                }
                if (userId != 0)
                    contactDataGroupUri = BlackListStore.insertGroupMembership(
                            item.mContext, userId, frequentsGroupId);
            } else {
                contactDataGroupUri = BlackListStore.insertGroupMembership(
                        item.mContext, item.contactInfo.getUserId(),
                        frequentsGroupId);
            }

            // A null membership uri means nothing was joined, so there is no cache update, no
            // notify and no toast.
            if (contactDataGroupUri != null) {

                String fullNumber;
                // Type 11 numbers get the same 11-character trim of a leading "+" as above; other
                // types keep the number as stored.
                if (item.contactInfo.getContactType() == 11) {
                    String number = item.contactInfo.getPhoneNumber();
                    if (number.length() > 11
                            && String.valueOf(number.charAt(0)).equals("+"))
                        number = number.substring(number.length() - 11,
                                number.length());
                    fullNumber = number;
                } else {
                    fullNumber = item.contactInfo.getPhoneNumber();
                }

                // Uses the id just created when the entry had none, otherwise the entry's own id,
                // together with the chosen number.
                if (item.contactInfo.getUserId() == 0)
                    BlackListStore.findOrLoadContact(item.mContext,
                            userId, fullNumber);
                else
                    BlackListStore.findOrLoadContact(item.mContext,
                            item.contactInfo.getUserId(), fullNumber);

                // Notifies only after the cache call, so listeners refresh against the updated
                // data.
                BlackListStore.notifyListener();

                final Toast toast = new Toast(item.mContext);
                Toast.makeText(
                        item.mContext,
                        item.getResources().getString(
                                R.string.toast_add_common_contact),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
