/*
 * Contact record holding two ids and a class code. It keeps lists of phone, email and generic
 * field items for names, addresses, companies, birth dates, groups and other data, plus two free
 * extension strings. It has only getters and setters, and each list stays null until its setter is
 * called.
 */
package ect.emessager.request.contact;

import java.util.LinkedList;

public class Contact {
	// 原始id
	private int id;
	/**
	 * Kept separate from id; both are plain ints, and nothing here links one to the other.
	 */
	private int contId;
	// 联系人类型
	private int contClass;
	// 电话号码
	private LinkedList<PhoneItem> tels;
	// 邮件
	private LinkedList<EmailItem> eamils;
	// 姓名
	private LinkedList<FieldItem> names;
	// 其他字段
	private LinkedList<FieldItem> oterContact;
	// 地址
	private LinkedList<FieldItem> address;
	// 公司
	private LinkedList<FieldItem> companys;
	// 出生年月
	private LinkedList<FieldItem> births;
	// 分组
	private LinkedList<FieldItem> groups;
	/** 扩展信息字段 */
	private String contExt1;
	private String contExt2;
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getContId() {
		return contId;
	}

	public void setContId(int contId) {
		this.contId = contId;
	}

	public int getContClass() {
		return contClass;
	}

	public void setContClass(int contClass) {
		this.contClass = contClass;
	}

	/**
	 * The getters return the stored list itself, so changes made through a returned list show up
	 * in this contact.
	 */
	public LinkedList<PhoneItem> getTels() {
		return tels;
	}

	public void setTels(LinkedList<PhoneItem> tels) {
		this.tels = tels;
	}

	/**
	 * The accessor spelling Eamils follows the field name eamils; renaming either one changes the
	 * property name or the serialized key.
	 */
	public LinkedList<EmailItem> getEamils() {
		return eamils;
	}

	public void setEamils(LinkedList<EmailItem> eamils) {
		this.eamils = eamils;
	}

	public LinkedList<FieldItem> getNames() {
		return names;
	}

	public void setNames(LinkedList<FieldItem> names) {
		this.names = names;
	}

	public LinkedList<FieldItem> getOterContact() {
		return oterContact;
	}

	public void setOterContact(LinkedList<FieldItem> oterContact) {
		this.oterContact = oterContact;
	}

	public LinkedList<FieldItem> getAddress() {
		return address;
	}

	public void setAddress(LinkedList<FieldItem> address) {
		this.address = address;
	}

	public LinkedList<FieldItem> getCompanys() {
		return companys;
	}

	public void setCompanys(LinkedList<FieldItem> companys) {
		this.companys = companys;
	}

	public LinkedList<FieldItem> getBirths() {
		return births;
	}

	public void setBirths(LinkedList<FieldItem> births) {
		this.births = births;
	}

	/**
	 * The accessors for groups are named getGroup and setGroup. Bean-style property tools
	 * therefore see "group", while field-based serializers such as Gson see "groups".
	 */
	public LinkedList<FieldItem> getGroup() {
		return groups;
	}

	public void setGroup(LinkedList<FieldItem> groups) {
		this.groups = groups;
	}

	public String getContExt1() {
		return contExt1;
	}

	public void setContExt1(String contExt1) {
		this.contExt1 = contExt1;
	}

	public String getContExt2() {
		return contExt2;
	}

	public void setContExt2(String contExt2) {
		this.contExt2 = contExt2;
	}

}
