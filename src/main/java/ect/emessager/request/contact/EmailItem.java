package ect.emessager.request.contact;

/** A contact's e-mail address and its kind (EnumSwitchMaps.emailTypeName). */
public class EmailItem {
	public String type;
	public String email;
}
