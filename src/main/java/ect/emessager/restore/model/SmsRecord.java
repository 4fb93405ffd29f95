package ect.emessager.restore.model;

/** A message of the message store, with every column; souceId is its id there. */
public class SmsRecord {
	public long souceId;
	public long threadId;
	public String address;
	public String body;
	public long date;
	public int read;
	public int seen;
	public int type;
	public int type2;
	public int type3;
	public int type4;
	public int sType;
	public String subject;
	public String idIm;
	public int status;
	public int errorCode;
	public int locked;
}
