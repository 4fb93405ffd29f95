package ect.emessager.restore.model;

/** An address that conversations name by id; souceId is that id. */
public class CanonicalAddressRecord {
	public long souceId;
	public String address;
}
