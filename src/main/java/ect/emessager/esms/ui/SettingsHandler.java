/*
 * Shows status text in Settings. Each message's obj must be a String, which replaces messageView's
 * text on the looper of the thread that created this handler.
 */
package ect.emessager.esms.ui;

import android.os.Handler;
import android.os.Message;

class SettingsHandler extends Handler {
    final Settings settings;

    SettingsHandler(Settings settings) {
        super();
        this.settings = settings;
    }

    @Override
    public void handleMessage(Message msg) {
        String message = (String) msg.obj;
        settings.messageView.setText(message);
        super.handleMessage(msg);
    }
}
