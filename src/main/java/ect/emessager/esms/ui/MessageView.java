package ect.emessager.esms.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Contact;

/**
 * One message page of the popup flipper. A message of the secure store has a positive row id; a
 * message of the SMS provider has a URI instead. The page tells the popup when it is shown.
 */
public class MessageView extends LinearLayout {
    private final String address;
    private String body;
    private final Uri uri;
    private final long rowId;
    private final long threadId;
    private final Long date;
    private int msgType;
    private boolean decrypted;

    public MessageView(Context context, String name, String content, Uri uri, Long date, String returnReceipt, long threadId) {
        this(context, name, content, uri, -1L, date, returnReceipt, threadId, 0);
    }

    public MessageView(Context context, String name, String content, long id, Long date, String returnReceipt, long threadId, int status) {
        this(context, name, content, null, id, date, returnReceipt, threadId, status);
    }

    private MessageView(Context context, String name, String content, Uri uri, long id, Long date, String returnReceipt,
            long threadId, int status) {
        super(context);
        this.address = name;
        this.body = content;
        this.uri = uri;
        this.rowId = id;
        this.date = date;
        this.threadId = threadId;
        this.msgType = status;
        setOrientation(VERTICAL);
        inflate(context, R.layout.popup_message_view, this);
        ((TextView) findViewById(R.id.FromTextView)).setText(name == null ? "" : Contact.getContact(name, false).getNameAndNumber());
        setSnippet(content);
        findViewById(R.id.needReturnReceiptImageView).setVisibility(returnReceipt != null ? View.VISIBLE : View.GONE);
    }

    public String getAddress() {
        return address;
    }

    public String getSenderAddress() {
        return address;
    }

    public String getBody() {
        return body;
    }

    public String getMessageText() {
        return body;
    }

    /** The secure-store row id; 0 or less for a message of the SMS provider. */
    public long getMessageId() {
        return rowId;
    }

    public long getSecureMessageId() {
        return rowId;
    }

    public long getRowId() {
        return rowId;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getMessageUri() {
        return uri;
    }

    public long getThreadId() {
        return threadId;
    }

    public Long getDate() {
        return date;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int type) {
        msgType = type;
    }

    /** True once the user has decrypted the body on this page. */
    public boolean isSecured() {
        return decrypted;
    }

    public void setBody(String text) {
        body = text;
        decrypted = true;
    }

    public void setSnippet(String text) {
        ((TextView) findViewById(R.id.MessageTextView)).setText(text);
    }

    public void onDisplayed() {
        if (getContext() instanceof OnMessageViewListener) {
            ((OnMessageViewListener) getContext()).onMessageViewReady(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof ViewFlipper && ((ViewFlipper) getParent()).getCurrentView() == this) {
            onDisplayed();
        }
    }
}
