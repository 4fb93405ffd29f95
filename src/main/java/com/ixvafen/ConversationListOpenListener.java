/*
 * Opens the conversation list through ConversationList.show, using the ContactControl activity as
 * the context and setting no launch source.
 */
package com.ixvafen;

import android.content.Context;
import android.view.View;

import ect.emessager.esms.ui.ConversationList;

class ConversationListOpenListener implements View.OnClickListener {
    final ContactControl control;

    ConversationListOpenListener(final ContactControl control) {
        this.control = control;
    }

    @Override
    public void onClick(final View view) {
        ConversationList.show((Context) control);
    }
}
