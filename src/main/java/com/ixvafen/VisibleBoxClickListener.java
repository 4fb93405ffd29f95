package com.ixvafen;

import android.content.Intent;
import android.view.View;

import ect.emessager.esms.ui.ConversationList;

/**
 * The box button shows which message box is open and leads to the conversation list, where the
 * box is switched behind its password.
 */
class VisibleBoxClickListener implements View.OnClickListener {
    final CallRecordsList owner;

    VisibleBoxClickListener(CallRecordsList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner, ConversationList.class);
        owner.startActivity(intent);
    }
}
