package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

import com.ixvafen.ContactControl;

/**
 * Opens the private contacts.
 */
class PrivateContactClickListener implements View.OnClickListener {
    final MainNewAccountsNext owner;

    PrivateContactClickListener(MainNewAccountsNext owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ContactControl.setContactMode(1);
        owner.startActivity(new Intent(owner, ContactControl.class));
    }
}
