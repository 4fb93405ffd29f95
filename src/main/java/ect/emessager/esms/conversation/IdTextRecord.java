/*
 * Mutable holder that pairs a long id with its text.
 */
package ect.emessager.esms.conversation;

public class IdTextRecord {
	public long id = 0;
	public String text = "";

	public IdTextRecord(long id, String text) {
		this.id = id;
		this.text = text;
	}
}
