/*
 * Runnable that shows a two-button dialog with fixed escaped title, message and labels. Both
 * buttons carry the same captured send arguments to SaveToPrivateYesListener or
 * SaveToPrivateNoListener, which record the answer in a static flag and perform the send.
 */
package ect.emessager.esms.ui;

import java.util.Map;
import java.util.Set;

import com.ect.common.AlertDialogBuilder;

class SaveToPrivateChatPrompt implements Runnable {
    final ComposeMessageActivity owner;
    private final Map addressMap;
    private final String content;
    private final String subject;
    private final boolean saveFlag;
    private final Set recipients;
    private final int sendMode;

    SaveToPrivateChatPrompt(ComposeMessageActivity callback, Map addrMap,
            String content, String subject, boolean retry, Set recipients,
            int mode) {
        this.owner = callback;
        this.addressMap = addrMap;
        this.content = content;
        this.subject = subject;
        // Taken from the constructor's retry parameter and passed on unchanged to both listeners.
        this.saveFlag = retry;
        this.recipients = recipients;
        this.sendMode = mode;
    }

    @Override
    public void run() {
        // Builds and shows a dialog, so run must execute on the UI thread, e.g. when posted to a
        // UI handler.
        AlertDialogBuilder builder = new AlertDialogBuilder(owner);
        builder.setTitle("\u7fa4\u53d1");
        builder.setMessage("\u662f\u5426\u4fdd\u7559\u5230\u4e2a\u4eba\u4f1a\u8bdd\u4e2d?");
        builder.setPositiveButton("\u662f", new SaveToPrivateYesListener(this, addressMap, content, subject, saveFlag, recipients, sendMode));
        builder.setNegativeButton("\u5426", new SaveToPrivateNoListener(this, addressMap, content, subject, saveFlag, recipients, sendMode));
        // show() returns at once; this class sends nothing itself, as sending happens only inside
        // the button listeners.
        builder.create().show();
    }
}
