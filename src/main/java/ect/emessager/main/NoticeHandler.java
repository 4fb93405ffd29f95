/*
 * Handler that receives Intents queued by VipChecker.showNotice and starts them from the checker's
 * context field, read when each message is delivered.
 */
package ect.emessager.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class NoticeHandler extends Handler {
    final VipChecker checker;

    NoticeHandler(VipChecker checker) {
        super();
        this.checker = checker;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = (Intent) msg.obj;
        // setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK, which Android needs
        // when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        checker.context.startActivity(intent);
        super.handleMessage(msg);
    }
}
