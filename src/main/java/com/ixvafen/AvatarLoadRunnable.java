/*
 * Carries one row's position, contact and list item so that Contact.notifyPhotoLoaded can run
 * later with the adapter's context. ContactSimpleAdapter.getView hands one of these to
 * Contact.post for each row it binds.
 */
package com.ixvafen;

import ect.emessager.esms.conversation.Contact;

class AvatarLoadRunnable implements Runnable {
    final ContactSimpleAdapter adapter;
    private final int position;
    private final Contact entry;
    private final ContactListItem item;

    AvatarLoadRunnable(ContactSimpleAdapter adapter, final int position, Contact contact, ContactListItem listItem) {
        this.adapter = adapter;
        this.position = position;
        this.entry = contact;
        this.item = listItem;
    }

    @Override
    public void run() {
        Contact.notifyPhotoLoaded(adapter.context, position, entry, item);
    }
}
