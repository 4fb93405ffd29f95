package ect.emessager.esms.ui;

import com.ect.common.AlertDialogBuilder;

import java.util.Map;

import ect.emessager.esms.R;

/**
 * Asks before a message goes to several recipients at once.
 */
class GroupSender implements Runnable {
    final ComposeMessageActivity owner;
    private final Map addresses;
    private final String content;
    private final Map recipients;

    GroupSender(ComposeMessageActivity owner, Map addresses, String content, Map recipients) {
        this.owner = owner;
        this.addresses = addresses;
        this.content = content;
        this.recipients = recipients;
    }

    @Override
    public void run() {
        new AlertDialogBuilder(owner).setTitle(R.string.group_send).setMessage(owner.getString(R.string.group_send_confirm,
                recipients.size())).setPositiveButton(R.string.ok, new GroupSendClickListener(this, addresses, content, true, recipients))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
