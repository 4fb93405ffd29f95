package com.ixvafen;

import android.content.Intent;
import android.view.View;

/**
 * Opens the contact picker; the picked numbers come back with result 111.
 */
class SelectContactClickListener implements View.OnClickListener {
    final SmsHack owner;

    SelectContactClickListener(SmsHack owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ContactTabControl.setTabMode(0);
        owner.startActivityForResult(new Intent(owner, ContactTabControl.class), 111);
    }
}
