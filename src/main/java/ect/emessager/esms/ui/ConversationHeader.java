/*
 * Snapshot of one conversation's display data, copied at construction from either a
 * ConversationSummary or a Conversation and then read through getters. Only the Conversation
 * constructor fills verified, status, simType, serviceCenter and canForward, so a header built
 * from a summary leaves them at false, 0 or null. updateRecipientNames can later recopy recipients
 * from the Conversation, and toString shows the names and subject.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.util.Log;

import com.ect.common.StringUtil;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.conversation.ConversationSummary;
import ect.emessager.esms.conversation.ContactList;

public class ConversationHeader {
    private Conversation conversation;
    private int count;
    private String recipientNames;
    private boolean unread, locked, canForward;
    private boolean important;
    private boolean favorite;
    private boolean verified;
    private int status;
    private ContactList recipients;
    private String subject;
    private int type;
    private long timestamp;
    private int position;
    private String dateText;
    private ConversationSummary summary;

    private int simType;

    private String serviceCenter;

    public ConversationHeader(Context context, ConversationSummary source) {
        summary = source;
        // Fields are filled from the source members shown here, not by their names: timestamp gets
        // the thread id, type gets the message count and count gets the source's type. As a result
        // getType returns the message count.
        timestamp = source.getThreadId();
        position = 0;
        subject = StringUtil.normalize(source.getSubject());
        dateText = TextUtil.formatDate(context, source.getDate());
        // unread is the negation of isDirty, and locked comes from hasDraft here but from
        // existsInStore in the other constructor.
        unread = !source.isDirty();
        important = source.hasError();
        locked = source.hasDraft();
        type = source.getMessageCount();
        favorite = source.hasAttachment();
        recipients = source.getRecipients();
        // Display names are joined with ", " as the separator, giving text such as "A, B".
        recipientNames = recipients.joinDisplayNames(", ");
        count = source.getType();
    }

    public ConversationHeader(Context context, Conversation source) {
        conversation = source;
        timestamp = source.getThreadIdKey();
        position = 0;
        subject = StringUtil.normalize(source.getSnippet());
        dateText = TextUtil.formatDate(context, source.getDate());
        unread = source.getUnread();
        important = source.getHasError();
        locked = source.existsInStore();
        type = source.getMessageCount();
        favorite = source.getHasAttachment();
        verified = source.isVerified();
        status = source.getContactStatus();
        // count comes from getMode, simType from the local message count, and serviceCenter from
        // the conversation's subject.
        this.count = source.getMode();
        simType = source.getLocalMessageCount();
        serviceCenter = source.getSubject();
        // canForward is true when SecureSmsStore reports encrypted messages for this conversation.
        canForward = SecureSmsStore.hasEncryptedMessages(context, source);
        updateRecipientNames();
    }


    /**
     * Recopies recipients and their joined names from the Conversation, and does nothing for a
     * summary-built header. If the list is null, recipients becomes null while recipientNames
     * keeps its old value.
     */
    public void updateRecipientNames() {
        if (conversation != null) {
            recipients = conversation.getRecipients();
            if (recipients == null) {
                Log.v("1", "2");
            } else {
                recipientNames = recipients.joinDisplayNames(", ");
            }
        }
    }

    public int getCount() {
        return count;
    }

    public String getDate() {
        return dateText;
    }

    public String getRecipientNames() {
        return recipientNames;
    }

    public ContactList getRecipients() {
        return recipients;
    }

    public String getSubject() {
        return subject;
    }

    public int getStatus() {
        return status;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isUnread() {
        return unread;
    }

    public boolean isImportant() {
        return important;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getType() {
        return type;
    }

    public int getSimType() {
        return simType;
    }

    public String getServiceCenter() {
        return serviceCenter;
    }

    public boolean canForwardMessage() {
        return canForward;
    }

    public String toString() {
        return "[ConversationHeader" + " from:" + getRecipientNames()
                + " subject:" + getSubject() + "]";
    }

}
