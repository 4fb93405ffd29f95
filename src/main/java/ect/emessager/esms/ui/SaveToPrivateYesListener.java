/*
 * Yes-button handler of the save prompt: sets the static saveToPersonalConversation flag, sends
 * through SMS or MMS per AppPrefs.getRunModeAfterExit, finishes the activity after a send, and may
 * open the conversation list.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

import java.util.Map;
import java.util.Set;

import ect.emessager.esms.ui.im.AppPrefs;

class SaveToPrivateYesListener implements DialogInterface.OnClickListener {
    final SaveToPrivateChatPrompt prompt;
    private final Map addressMap;
    private final String content;
    private final String subject;
    private final boolean saveFlag;
    private final Set recipients;
    private final int sendMode;

    SaveToPrivateYesListener(SaveToPrivateChatPrompt callback, Map addrMap,
            String content, String subject, boolean retry, Set recipients,
            int mode) {
        this.prompt = callback;
        this.addressMap = addrMap;
        this.content = content;
        this.subject = subject;
        this.saveFlag = retry;
        this.recipients = recipients;
        this.sendMode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set first so the flag already holds the answer when the send method runs.
        ComposeMessageActivity.saveToPersonalConversation = true;
        // Mode 1 or 2 sends and then finishes the activity; any other value sends nothing and
        // leaves it open.
        switch(AppPrefs.getRunModeAfterExit(prompt.owner)) {
        case 1:
            prompt.owner.sendAsSms(addressMap, content, subject, saveFlag, recipients,
                    sendMode);
            // finish() comes after the send call returns, so the send starts while the activity is
            // still running.
            prompt.owner.finish();
            break;

        case 2:
            prompt.owner.sendAsMms(addressMap, content, subject, saveFlag, recipients,
                    sendMode);
            prompt.owner.finish();
            break;
        }
        // Checked after the switch for every mode, so the conversation list can open even when
        // nothing was sent.
        if(prompt.owner.shouldShowConversationList()) {
            ConversationList.show(prompt.owner);
        }
    }
}
