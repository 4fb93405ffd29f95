package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.MenuItem;

import ect.emessager.esms.conversation.Contact;

/**
 * Recipient menu: 12 views the contact, 13 adds the number to the contacts.
 */
class ContactMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final ComposeMessageActivity activity;
    private final Contact contact;

    ContactMenuClickListener(ComposeMessageActivity activity, Contact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 12) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, contact.getContactUri()));
        } else {
            activity.startActivity(ConversationList.createContactIntent(contact.getStrippedNumber()));
        }
        return true;
    }
}
