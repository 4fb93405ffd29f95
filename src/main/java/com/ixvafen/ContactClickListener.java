package com.ixvafen;

import android.content.Intent;
import android.view.View;

/**
 * Opens the contacts screen from the call records screen.
 */
class ContactClickListener implements View.OnClickListener {
    final CallRecordsList owner;

    ContactClickListener(CallRecordsList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner, ContactControl.class);
        owner.startActivity(intent);
    }
}
