/*
 * Fixed column positions that MessageItem and MessageListAdapter use to read message cursors; each
 * field is a plain index, not looked up by name, so a cursor whose columns come in another order
 * is read from the wrong columns.
 */
package ect.emessager.esms.ui;

/**
 * The columns we retrieve.
 */
public class ColumnIndices {
    public int transportType = 0;
    public int id = 1;
    public int threadId = 2;
    public int address = 4;
    public int body = 3;
    public int date = 6;
    public int type = 8;
    public int read = 7;
    public int status = 9;
    public int subscriptionId = 10;
   public int errorCode = 11;

    // Column index for MMS part info.

    public int subject = 5;
    public int mmsSubject = 12;
    public int charset = 13;
    public int contentLocation = 14;
    public int mmsStatus = 15;
    public int mmsMessageType = 16;
    public int mmsBox = 17;
    public int deliveryReport = 18;
    public int readReport = 19;
    public int mmsVersion = 20;
    public int mmsLocked = 21;

    // sim storage flag
    public int storage = 22;
    public int sizeColumn = 23;

    /**
     * MessageItem reads subscriptionSlot into its state field and errorType into subId.
     */
    public int subscriptionSlot = 24;
    public int errorType = 25;
    public int expiry = 26;
}
