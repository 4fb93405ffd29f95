package ect.emessager.esms.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the codes of dispatchCode (2, 3, 4, 7, 8, or -1). Nothing in the app calls dispatchCode
 * and nothing tells what the codes mean, so they are received and dropped.
 */
class MessageCallbackHandler extends Handler {
    final EctFunctionList owner;

    MessageCallbackHandler(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
