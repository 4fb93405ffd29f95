package com.ixvafen;

import android.content.Intent;
import android.view.View;

import ect.emessager.esms.ui.ComposeMessageActivity;

/**
 * Opens the compose screen with the picked shared stream attached, then closes the share screen.
 * Without a pick it does nothing.
 */
class ConfirmShareClickListener implements View.OnClickListener {
    final SelectNumberEditActivity owner;

    ConfirmShareClickListener(SelectNumberEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.selectedPosition < 0 || SelectNumberEditActivity.shareStreams == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setClass(owner, ComposeMessageActivity.class);
        intent.putExtra(Intent.EXTRA_STREAM, SelectNumberEditActivity.shareStreams.get(owner.selectedPosition));
        owner.startActivity(intent);
        owner.finish();
    }
}
