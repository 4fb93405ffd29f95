package com.ixvafen;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.ui.MessageItem;
import security.Setting.util.DecryptDialogHelper;

import java.util.Iterator;

/**
 * Decrypts the message with the entered key, then goes on with the next selected message. The
 * key is asked once per batch.
 */
class DecryptConfirmListener implements DialogInterface.OnClickListener {
    private final DecryptDialogHelper helper;
    private final Context context;
    private final Iterator<MessageItem> iterator;
    private final Conversation conversation;
    private final Handler handler;
    private final MessageItem item;

    DecryptConfirmListener(DecryptDialogHelper helper, Context context, Iterator<MessageItem> iterator,
            Conversation conversation, Handler handler, MessageItem item) {
        this.helper = helper;
        this.context = context;
        this.iterator = iterator;
        this.conversation = conversation;
        this.handler = handler;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String key = helper.getConfirmInput().getText().toString();
        SecureSmsStore.decryptPromptDone = true;
        SecureSmsStore.decryptMessage(context, iterator, item, conversation, handler, key);
    }
}
