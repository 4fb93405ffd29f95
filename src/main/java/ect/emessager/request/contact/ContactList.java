/*
 * Pairs a list of contacts with a list of contact groups. Both lists are null until set, and the
 * setters store the given list itself.
 */
package ect.emessager.request.contact;

import java.util.LinkedList;

/**
 * 联系人信息
 */
public class ContactList {
	/**
	 * 联系人列表
	 */
	private LinkedList<Contact> contacts;
	/**
	 * 联系人组列表
	 */
	private LinkedList<GroupItem> groups;

	public LinkedList<Contact> getContacts() {
		return contacts;
	}

	public void setContacts(LinkedList<Contact> contacts) {
		this.contacts = contacts;
	}

	public LinkedList<GroupItem> getGroups() {
		return groups;
	}

	public void setGroups(LinkedList<GroupItem> groups) {
		this.groups = groups;
	}
}
