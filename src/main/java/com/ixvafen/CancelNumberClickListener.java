package com.ixvafen;

import android.app.Activity;
import android.view.View;

/**
 * Leaves PhoneNumberList without picking.
 */
class CancelNumberClickListener implements View.OnClickListener {
    final PhoneNumberList owner;

    CancelNumberClickListener(PhoneNumberList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setResult(Activity.RESULT_CANCELED);
        owner.finish();
    }
}
