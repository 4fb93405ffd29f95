package ect.emessager.esms.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.conversation.ContactChangeListener;

/**
 * One row of the conversation list: recipients, last message and date. While bound it follows
 * contact changes and redraws the names.
 */
public class ConversationListItem extends RelativeLayout implements ContactChangeListener {
    private TextView fromView;
    private TextView subjectView;
    private TextView dateView;
    private ConversationHeader header;

    public ConversationListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fromView = (TextView) findViewById(R.id.from);
        subjectView = (TextView) findViewById(R.id.subject);
        dateView = (TextView) findViewById(R.id.date);
    }

    public ConversationHeader getConversationHeader() {
        return header;
    }

    public final void bind(ConversationHeader header) {
        this.header = header;
        Contact.addListener(this);
        subjectView.setText(header.getSubject());
        dateView.setText(header.getDate());
        refresh();
    }

    public final void unbind() {
        Contact.removeListener(this);
    }

    /** Redraws the recipient names, with the draft mark when the thread holds a draft. */
    final void refresh() {
        fromView.setText(header.getRecipientNames()
                + (header.isLocked() ? " " + getContext().getString(R.string.has_draft) : ""));
    }

    @Override
    public void onUpdate(Contact contact) {
        if (header != null && header.getRecipients() != null && header.getRecipients().contains(contact)) {
            header.updateRecipientNames();
            post(new ConversationRefreshTask(this));
        }
    }
}
