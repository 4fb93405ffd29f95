package com.ixvafen;

import android.content.Context;

import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.conversation.Conversation;

/**
 * Background reload after a call-log number was moved into the secure box: the system contact
 * lists lost the number, and conversations, secure threads and secure contacts changed.
 */
class SecureTransportTask implements Runnable {
    final SecureTransportConfirmListener parent;

    SecureTransportTask(SecureTransportConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Context context = parent.owner.mContext;
        AddressFilter.reload(context);
        Conversation.reloadCache();
        Conversation.startBackgroundLoad(context);
        SecureSmsStore.refreshThreads(context);
        SecureContacts.loadContacts(context);
    }
}
