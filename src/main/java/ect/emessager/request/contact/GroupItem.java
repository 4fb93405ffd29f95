package ect.emessager.request.contact;

/** A contact group. */
public class GroupItem {
	public int id;
	public String name;
}
