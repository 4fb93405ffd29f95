package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

import com.ixvafen.ContactControl;

/**
 * Opens the contacts.
 */
class ContactClickListener implements View.OnClickListener {
    final MainNewAccounts owner;

    ContactClickListener(MainNewAccounts owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ContactControl.setContactMode(0);
        owner.startActivity(new Intent(owner, ContactControl.class));
    }
}
