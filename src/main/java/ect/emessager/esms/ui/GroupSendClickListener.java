/*
 * Dialog button handler that starts a group send with its captured arguments through the activity
 * reached via GroupSender's owner field.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

import java.util.Map;

class GroupSendClickListener implements DialogInterface.OnClickListener {
    final GroupSender owner;
    private final Map addressMap;
    private final String content;
    /**
     * Passed unchanged as the boolean argument of sendToGroup.
     */
    private final boolean isGroup;
    private final Map recipients;

    GroupSendClickListener(GroupSender callback, Map addrMap, String subject,
            boolean saveFlag, Map recipients) {
        this.owner = callback;
        this.addressMap = addrMap;
        this.content = subject;
        this.isGroup = saveFlag;
        this.recipients = recipients;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the key set of recipients is passed, so its values play no part here; the last
        // argument is always 0.
        owner.owner.sendToGroup(addressMap, content, isGroup, recipients.keySet(), 0);
    }
}
