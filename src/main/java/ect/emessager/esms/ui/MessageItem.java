/*
 * Builds the list-row model for one SMS or MMS from the current cursor row, reading fixed
 * positions from ColumnIndices plus a few columns by name. SMS values come straight from the
 * cursor; for MMS the constructor loads the stored PDU through PduPersister and derives sender,
 * subject, size, delivery and read reports and a timestamp label from it. Afterwards the
 * predicates classify the message by type, box and storage for the adapter and list item. The
 * constructor throws MmsException for an unknown type or a failed PDU load, which
 * MessageListAdapter logs.
 */
package ect.emessager.esms.ui;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony.Mms;
import android.provider.Telephony.Sms;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.MultimediaMessagePdu;
import com.google.android.mms.pdu.NotificationInd;
import com.google.android.mms.pdu.PduHeaders;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.pdu.RetrieveConf;
import com.google.android.mms.pdu.SendReq;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.disposal.ActionLogger;
import ect.emessager.esms.util.AddressUtils;
import ect.emessager.esms.model.SendProgress;
import ect.emessager.esms.model.Slide;
import ect.emessager.esms.model.TextPart;
import ect.emessager.esms.ui.im.IMManager;

import java.util.regex.Pattern;

public class MessageItem {
    private static String TAG = "MessageItem";
    /**
     * Either "sms" or "mms"; any other value makes the constructor throw.
     */
    final String type;
    final long messageId;
    /**
     * Always the id column; MessageListAdapter keys its cache on this, while messageId may come
     * from the sms_id column instead.
     */
    final long rowId;
    /**
     * Folder code, from the type column for SMS and the mmsBox column for MMS; the predicates
     * below test it.
     */
    final int box;
    Uri uri;
    String address;
    String contact;
    CharSequence cachedLabel;
    boolean cachedLabelState;
    String subject;
    String body;
    String timestamp;
    String drmInfo;
    long date;
    int messageType;
    int version;
    int messageSize;
    int errorCode;
    boolean readReport;
    boolean delivered;

    DeliveryStatus deliveryStatus;
    int status;

    /**
     * From the subscriptionSlot column for extended SMS cursors, fixed at 1 for MMS, otherwise 0;
     * MessageListAdapter counts state 0 as unread and uses it to decide binding.
     */
    int state;

    int subId;

    boolean locked;
    boolean isContact;
    int serviceType;
    long threadId; // thread_id
    SendProgress slideshow;
    int slideCount;

    final Context context;

    Pattern highlightPattern;

    String referenceKey;
    int storage; // 1: SIM, 0: Phone

    MessageItem(Context context, String type, Cursor cursor, ColumnIndices columns, Pattern highlight)
            throws MmsException {
        this.context = context;

        // A cursor of 23 or more columns is treated as the extended layout, with the id read from
        // the sms_id column by name and storage and referenceKey read too; shorter cursors take
        // the id column and leave storage at 0, phone storage.
        if (cursor.getColumnCount() >= 23) {
            if (ConversationList.getMessageMode() == 0)
                messageId = cursor.getLong(cursor.getColumnIndex("sms_id"));
            else
                messageId = cursor.getLong(cursor.getColumnIndex("sms_id"));

            // While ManageSimMessages is active, storage is forced to 0 instead of read from the
            // cursor.
            if (ManageSimMessages.isActive) {
                storage = 0;
            } else {
                storage = cursor.getInt(columns.storage);

            }

            referenceKey = cursor.getString(columns.expiry);
        } else {
            messageId = cursor.getLong(columns.id);
        }
        threadId = cursor.getLong(columns.threadId);
        rowId = cursor.getLong(columns.id);
        highlightPattern = highlight;

        this.type = type;
        ActionLogger.log(context, "messageItem, Type = " + this.type);

        if ("sms".equals(type)) {

            // These fields exist only in the extended layout; otherwise state and subId stay 0.
            if (cursor.getColumnCount() >= 23) {
                state = cursor.getInt(columns.subscriptionSlot);
                subId = cursor.getInt(columns.errorType);

            }

            // set default value
            readReport = false;

            // True only when the type column holds the sent type, independent of the status
            // column.
            delivered = (cursor.getInt(columns.type) == Sms.MESSAGE_TYPE_SENT);
            long smsStatus = cursor.getLong(columns.status);
            // Status thresholds: -1 gives NONE, 64 and above gives FAILED, 32 to 63 gives
            // PENDING, and any other value (such as 0) gives RECEIVED.
            if (smsStatus == -1) {
                deliveryStatus = DeliveryStatus.NONE;
            } else if (smsStatus >= Sms.STATUS_FAILED) {
                deliveryStatus = DeliveryStatus.FAILED;
            } else if (smsStatus >= Sms.STATUS_PENDING) {
                deliveryStatus = DeliveryStatus.PENDING;
            } else {
                deliveryStatus = DeliveryStatus.RECEIVED;
            }
            // Only phone-stored SMS get a content URI; SIM-stored rows keep uri null.
            if (storage == 0) {
                uri = ContentUris.withAppendedId(Sms.CONTENT_URI, messageId);
            } else {
                uri = null;
            }
            box = cursor.getInt(columns.type);
            address = cursor.getString(columns.address);

            isContact = IMManager.getInstance().isContact(context, address);

            // Outgoing folders show the localized self label instead of a contact name.
            if (Sms.isOutgoingFolder(box)) {
                contact = context.getString(R.string.messagelist_sender_self);// "Me"
            } else {

                contact = Contact.getContact(address, false).getDisplayName();
            }


            subject = cursor.getString(columns.subject);
            date = cursor.getLong(columns.date);
            // Pending sends get no timestamp, so it stays null for them.
            if (!isPendingSend()) {
                cursor.getLong(columns.date);
                timestamp = TextUtil.formatDate(context, date);
            }

            status = cursor.getInt(columns.read);

            try {

                // Read by name; if that read throws IllegalStateException the message counts as
                // unlocked.
                locked = cursor.getInt(cursor.getColumnIndex("locked")) != 0;
            } catch (IllegalStateException e1) {
                locked = false;// default to unlocked
            }

            errorCode = cursor.getInt(columns.errorCode);

            // The body is kept only for SIM storage; phone-stored SMS carry a null body.
            if (storage == 1) {
                body = cursor.getString(columns.body);
            } else {
                body = null;
            }

            serviceType = cursor.getInt(cursor.getColumnIndex("s_type"));

        } else if ("mms".equals(type)) {
            uri = ContentUris.withAppendedId(Mms.CONTENT_URI, messageId);
            box = cursor.getInt(columns.mmsBox);

            messageType = cursor.getInt(columns.mmsMessageType);

            version = cursor.getInt(columns.mmsVersion);
            // Fixed at 1, so the adapter never counts an MMS as unread by state.
            state = 1;

            String sub = cursor.getString(columns.mmsSubject);

            // A non-empty raw subject is re-decoded with the charset column; an empty one leaves
            // subject null, though later branches may replace it.
            if (!TextUtils.isEmpty(sub)) {
                subject = new EncodedStringValue(
                        cursor.getInt(columns.charset),
                        PduPersister.getBytes(sub)).getString();
            }

            locked = cursor.getInt(columns.mmsLocked) != 0;
            status = cursor.getInt(columns.mmsStatus);


            PduPersister p = PduPersister.getPduPersister(context);
            // date shown in the timestamp label
            long labelDate;


            // Type 130 is handled as a notification indication, as isNotNotificationInd also
            // assumes: sender from its From header, subject replaced by the content location, size
            // from the header, and the label time from the expiry in seconds, multiplied by 1000
            // into milliseconds.
            if (130 == messageType) {
                deliveryStatus = DeliveryStatus.NONE;
                NotificationInd notifInd = (NotificationInd) p.load(uri);
                resolveAddress(notifInd.getFrom(), uri);


                subject = new String(notifInd.getContentLocation());
                messageSize = (int) notifInd.getMessageSize();

                labelDate = notifInd.getExpiry() * 1000L;


            } else if (160 == messageType) {
                // Type 160 returns here, leaving deliveryStatus null, timestamp unset and no
                // slideshow.
                return;
            } else {

                // Every other type is loaded as a multimedia PDU whose body becomes the slideshow
                // used for slide count, first-slide text and total size.
                MultimediaMessagePdu msg = (MultimediaMessagePdu) p.load(uri);

                slideshow = SendProgress.createFromPduBody(context, msg
                        .getBody());
                slideCount = MessageUtils.getSlideCount(slideshow);
                // Type 132 is read as a received message with its own sender and date; any other
                // type is taken as sent by this device, so address and contact both become the
                // self label.
                if (messageType == 132) {
                    RetrieveConf retrive= ((RetrieveConf) msg);
                    resolveAddress(retrive.getFrom(), uri);

                    labelDate = retrive.getDate() * 1000L;
                } else {
                    contact = address = context.getString(R.string.messagelist_sender_self);
                    labelDate = ((SendReq) msg).getDate() * 1000L;
                }

                // Get cached information about whether and which type of report has been received.
                String deliveryReportString = cursor.getString(columns.deliveryReport);
                // Reports count only when address equals the self label, which here means the sent
                // branch above; the value must parse as an integer equal to PduHeaders.VALUE_YES,
                // and anything else, including unparsable text, gives NONE.
                if (deliveryReportString != null
                        && address.equals(context.getString(R.string.messagelist_sender_self))) {
                    try {
                        int deliveryReport = Integer.parseInt(deliveryReportString);

                        if (deliveryReport == PduHeaders.VALUE_YES) {
                            deliveryStatus = DeliveryStatus.RECEIVED;
                        } else {
                            deliveryStatus = DeliveryStatus.NONE;
                        }
                    } catch (NumberFormatException e1) {
                        Log.e(TAG, "Value for delivery report was invalid.");
                        deliveryStatus = DeliveryStatus.NONE;
                    }
                } else {
                    deliveryStatus = DeliveryStatus.NONE;
                }

                // Same rule as the delivery report: only for self-sent messages, and only
                // VALUE_YES sets readReport.
                String readReportString = cursor.getString(columns.readReport);
                if (readReportString != null
                        && address.equals(context.getString(R.string.messagelist_sender_self))) {

                    try {
                        int readReportValue = Integer.parseInt(readReportString);

                        if (readReportValue == PduHeaders.VALUE_YES) {
                            readReport = true;

                        } else {
                            readReport = false;
                        }
                    } catch (NumberFormatException e1) {
                        Log.e(TAG, "Value for read report was invalid.");
                        readReport = false;
                    }

                } else {
                    readReport = false;
                }

                // Text on the first slide overrides the subject; DRM-protected text is replaced by
                // a fixed resource string, and drmInfo is recorded either way.
                Slide part = slideshow.get(0);

                if (part != null && part.hasText()) {
                    TextPart drm = part.getText();
                    if (drm.isDrmProtected())
                        subject = context.getString(R.string.drm_protected_text);
                    else
                        subject = drm.getText();
                    drmInfo = drm.getDrmInfo();
                }


                this.messageSize = slideshow.getTotalSize();

            }
            // labelDate is in milliseconds; zero, a negative value or a pending send leaves
            // timestamp null. The label resource wraps the formatted date, for example type 132
            // uses receive_mms.
            if (!isPendingSend() && labelDate > 0) {

                timestamp = context.getString(getTimestampLabelRes(), TextUtil.formatDate(context, labelDate));
            }
        } else {

            throw new MmsException("Unknown type of the message: " + type);
        }

    }

    public long getThreadId() {
        return threadId;
    }

    public int getState() {
        return state;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getSubId() {
        return subId;
    }

    public long getRowId() {
        return rowId;
    }

    /**
     * Prefers the PDU From header, falling back to AddressUtils.getFrom on the message URI; an
     * empty result gives an empty contact name instead of a contact lookup.
     */
    private void resolveAddress(EncodedStringValue email, Uri uri) {
        if (null != email) {
            address = email.getString();
        } else {
            address = AddressUtils.getFrom(context, uri);
        }
        contact = TextUtils.isEmpty(address) ? "" : Contact.getContact(address, false).getDisplayName();
    }

    /**
     * Type 130 gets expire_on, 132 gets receive_mms, and every other type sent_on.
     */
    private int getTimestampLabelRes() {
        int resId = R.string.sent_on;
        if (130 == messageType)
            resId = R.string.expire_on;
        else if (132 == messageType)
            resId = R.string.receive_mms;
        return resId;
    }

    public boolean isSimStorage() {
        return (storage == 1);
    }

    public boolean isPhoneStorage() {
        return (storage == 0);
    }

    public boolean isMms() {
        return type.equals("mms");
    }

    public boolean isSms() {
        return type.equals("sms");
    }

    public String getAddress() {
        return address;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public int getStorage() {
        return storage;
    }

    public int getBox() {
        return box;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getDate2() {
        return date;
    }

    public boolean isNotNotificationInd() {
        return 130 != messageType;
    }

    /**
     * An MMS is pending only in the outbox; an SMS, or any SIM-stored row, is pending in the
     * failed, outbox or queued boxes.
     */
    public boolean isPendingSend() {
        boolean isPendingMms = isMms() && box == Mms.MESSAGE_BOX_OUTBOX;
        boolean isPendingSms = (isSms() || isSimStorage()) && (box == Sms.MESSAGE_TYPE_FAILED
                || box == Sms.MESSAGE_TYPE_OUTBOX || box == Sms.MESSAGE_TYPE_QUEUED);

        return isPendingMms || isPendingSms;
    }

    /**
     * Same sets as isPendingSend, widened for SMS to the sent box and the box values 9, 10 and 11.
     */
    public boolean isResendable() {
        boolean isPendingMms = isMms() && box == Mms.MESSAGE_BOX_OUTBOX;
        boolean isPendingSms = (isSms() || isSimStorage())
                && (box == Sms.MESSAGE_TYPE_FAILED || box == Sms.MESSAGE_TYPE_OUTBOX
                        || box == Sms.MESSAGE_TYPE_QUEUED || box == Sms.MESSAGE_TYPE_SENT
                        || box == 11
                        || box == 10
                        || box == 9);

        return isPendingMms || isPendingSms;
    }

    public boolean isSentSms() {

        return ((isSms() || isSimStorage()) && box == Sms.MESSAGE_TYPE_SENT);
    }

    public boolean isSmsTypeTen(){

        return ((isSms() ) && box == 10);
    }

    public boolean isSmsTypeNine(){

        return ((isSms() ) && box == 9);
    }

    public boolean isSmsTypeEleven(){

        return ((isSms() ) && box == 11);

    }
    /**
     * Excludes failures, so a failed-box SMS counts as pending for isPendingSend but not here.
     */
    public boolean isPendingDelivery() {
        return (!isFailed() && isPendingSend());

    }

    /**
     * An MMS counts as failed when its version column is 10 or more; an SMS only when its box is
     * the failed type.
     */
    public boolean isFailed() {
        boolean isFailedMms = isMms() && version >= 10;
        boolean isFailedSms = isSms() && box == Sms.MESSAGE_TYPE_FAILED;
        return isFailedMms || isFailedSms;
    }

    /**
     * When the pending-delivery state differs from the last call, the stored label is cleared to
     * null and the new state recorded; otherwise the stored label is returned as is.
     */
    public CharSequence getLabel() {
        boolean isPendingDelivery = isPendingDelivery();
        if (isPendingDelivery != cachedLabelState) {
            cachedLabelState = isPendingDelivery;
            cachedLabel = null;// to be lazy init
        }
        return cachedLabel;
    }

    @Override
    public String toString() {
       return "type: " + type +
                " box: " + box +
                " uri: " + uri +
                " address: " + address +
                " contact: " + contact +
                " read: " + readReport +
                " delivery status: " + deliveryStatus;
    }
}
