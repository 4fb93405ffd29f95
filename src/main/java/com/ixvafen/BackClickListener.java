package com.ixvafen;

import android.view.View;

/**
 * The back button of the black-list call log closes the screen.
 */
class BackClickListener implements View.OnClickListener {
    final CallRecordsList owner;

    BackClickListener(CallRecordsList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
