/*
 * Opens the ConversationList activity from ContactControl. It first hands
 * ContactControl.launchSource to ConversationList through setLaunchSource, so the value is set
 * before the activity starts.
 */
package com.ixvafen;

import android.content.Intent;
import android.view.View;

import ect.emessager.esms.ui.ConversationList;

class ConversationListClickListener implements View.OnClickListener {
    final ContactControl control;

    ConversationListClickListener(final ContactControl control) {
        this.control = control;
    }

    @Override
    public void onClick(final View view) {
        ConversationList.setLaunchSource(ContactControl.launchSource);
        final Intent intent = new Intent();
        intent.setClass(control, ConversationList.class);
        control.startActivity(intent);
    }
}
