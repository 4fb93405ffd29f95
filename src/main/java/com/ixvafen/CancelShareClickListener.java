package com.ixvafen;

import android.view.View;

/**
 * Leaves the share screen without sharing.
 */
class CancelShareClickListener implements View.OnClickListener {
    final SelectNumberEditActivity owner;

    CancelShareClickListener(SelectNumberEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
