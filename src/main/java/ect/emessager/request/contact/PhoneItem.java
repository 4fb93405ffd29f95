package ect.emessager.request.contact;

/** A contact's phone number and its kind (EnumSwitchMaps.phoneTypeName). */
public class PhoneItem {
	public String type;
	public String tel;
}
