/*
 * Holds one contact phone entry for lists, built either from a map of strings and boxed values or
 * from a cursor row. The map form keeps the map and mirrors later local-number and status
 * refreshes back into it, while the cursor form leaves the map null, so setStale, refreshLocal and
 * refreshStatus only work on map-built entries. Both forms resolve a Contact for the number at
 * construction.
 */
package com.ixvafen;

import android.content.Context;
import android.database.Cursor;

import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.ui.im.IMManager;

import java.util.Map;

/**
 * 自定义的联系人对象类。
 */
public class ContactEntry {
	private Context context;

	private long rowId;

	private long userId;

	private String fullName;

	private String phoneNumber;

	private String displayNumber;

	private boolean local;

	private int status;
	private Contact phoneInfo;
	private Map<String, Object> data;
	private boolean selected;
	private boolean stale;
	private String contactPhoneKey;

	/**
	 * Equals the local-number check in the map constructor and is false for cursor rows.
	 */
	private boolean marked;

	private String contactName;

	private String nameExtra;

	private int phoneType;

	private int contactType;

	private int sType;

	public int getContactType() {
		return contactType;
	}

	public void setContactType(int contactType) {
		this.contactType = contactType;
	}

	/**
	 * Keys userid, islocal, status, isselected and stale must be present: the casts unbox them and
	 * userid goes through Long.parseLong, so a missing or non-numeric value throws.
	 */
	public ContactEntry(Context paramContext, Map<String, Object> paramMap) {
		this.context = paramContext;
		// The map must be stored before queryLocal runs, because that call writes islocal into it.
		this.data = paramMap;

		this.userId = Long.parseLong(((String) paramMap.get("userid")));
		this.fullName = ((String) paramMap.get("username"));
		this.phoneNumber = ((String) paramMap.get("usernum"));
		this.displayNumber = ((String) paramMap.get("shownum"));
		this.phoneInfo = Contact.getContact(this.phoneNumber, false);
		// queryLocal overwrites the map's islocal with a fresh check, so the read on the next line
		// returns that result rather than the caller's value.
		this.marked = queryLocal(this.phoneNumber);
		this.local = ((Boolean) paramMap.get("islocal")).booleanValue();
		this.status = ((Integer) paramMap.get("status")).intValue();
		// True only when the stored value equals the string "true".
		this.selected = paramMap.get("isselected").equals("true");
		this.stale = ((Boolean) paramMap.get("stale")).booleanValue();
		this.contactPhoneKey = ((String) paramMap.get("contact_phone_key"));
		// contact_type is optional; without it the type stays 0.
		Object localObject = paramMap.get("contact_type");
		if (localObject != null)
			setContactType(((Integer) localObject).intValue());
	}

	/**
	 * Reads columns by name and the row id from column 0; status, selected and stale keep their
	 * defaults of 0 and false.
	 */
	public ContactEntry(Context paramContext, Cursor paramCursor) {
		this.context = paramContext;
		this.userId = paramCursor.getLong(paramCursor.getColumnIndex("contact_id"));
		this.contactName = SecureContacts.formatContactName(paramCursor.getString(paramCursor
				.getColumnIndex("contact_name")));
		this.nameExtra = SecureContacts.formatContactName(paramCursor.getString(paramCursor
				.getColumnIndex("data3")));
		// Null parts become empty strings, so a name "A" with no extra gives "A" and two nulls
		// give "".
		this.fullName = new StringBuilder(
				String.valueOf(this.contactName == null ? "" : this.contactName)).append(
				this.nameExtra == null ? "" : this.nameExtra).toString();
		this.phoneNumber = paramCursor.getString(paramCursor.getColumnIndex("phone_text"));
		this.phoneInfo = Contact.getContact(this.phoneNumber, false);
		this.marked = false;
		this.local = false;
		this.phoneType = paramCursor.getInt(paramCursor.getColumnIndex("phone_type"));
		this.contactPhoneKey = "";
		this.displayNumber = this.phoneNumber;
		this.rowId = paramCursor.getLong(0);
		this.sType = paramCursor.getInt(paramCursor.getColumnIndex("phone_s_type"));
	}

	public int getSType() {
		return sType;
	}

	public void setSType(int sType) {
		this.sType = sType;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean paramBoolean) {
		this.selected = paramBoolean;
	}

	public boolean isStale() {
		return this.stale;
	}

	public String getContactPhoneKey() {
		return this.contactPhoneKey;
	}

	public void setContactPhoneKey(String paramString) {
		this.contactPhoneKey = paramString;
	}

	/**
	 * Writes only to the map; isStale keeps returning the value read at construction.
	 */
	public void setStale(boolean paramBoolean) {
		this.data.remove("stale");
		this.data.put("stale", Boolean.valueOf(paramBoolean));
	}

	/**
	 * 返回联系人电话。
	 */
	public String getPhoneNumber() {
		return this.phoneNumber;
	}

	/**
	 * 返回联系人姓名。
	 */
	public String getFullName() {
		return this.fullName;
	}

	/**
	 * 返回联系人显示用的电话。
	 */
	public String getDisplayNumber() {
		return this.displayNumber;
	}

	/**
	 * 返回数据行的ID。
	 */
	public long getRowId() {
		return this.rowId;
	}

	/**
	 * 返回联系人用户ID。
	 */
	public long getUserId() {
		return this.userId;
	}

	/**
	 * 返回联系人对应的电话的信息。
	 */
	public Contact getPhoneInfo() {
		return this.phoneInfo;
	}

	/**
	 * 判断联系人对应的电话是否为本地电话。
	 */
	private boolean queryLocal(String paramString) {
		this.local = IMManager.getInstance().isLocalNumber(this.context, paramString);
		this.data.put("islocal", Boolean.valueOf(this.local));
		return this.local;
	}

	/**
	 * 判断联系人对应的电话是否为本地电话。
	 */
	public boolean isLocal() {
		return this.local;
	}

	/**
	 * Rechecks whether the number is local and mirrors the result into the map.
	 */
	public boolean refreshLocal() {
		this.local = IMManager.getInstance().isLocalNumber(this.context, this.phoneNumber);
		this.data.put("islocal", Boolean.valueOf(this.local));
		return this.local;
	}

	/**
	 * Queries the number's status and mirrors it into the map under status.
	 */
	public int refreshStatus() {
		this.status = AddressFilter.queryStatus(this.context, this.phoneNumber);
		this.data.put("status", Integer.valueOf(this.status));
		return this.status;
	}

	/**
	 * 返回联系人状态。
	 */
	public int getStatus() {
		return this.status;
	}
}
