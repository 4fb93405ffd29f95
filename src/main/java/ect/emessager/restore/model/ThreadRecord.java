package ect.emessager.restore.model;

/** A conversation of the message store; souceId is its id there, isprivate 1 for the secure box. */
public class ThreadRecord {
	public long souceId;
	public long date;
	public int messageCount;
	public String recipientIds;
	public String snippet;
	public int snippetCs;
	public int read;
	public int unreadCount;
	public int type;
	public int type2;
	public int error;
	public int hasAttachment;
	public int isprivate;
}
