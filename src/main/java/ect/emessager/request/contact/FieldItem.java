package ect.emessager.request.contact;

/** One other contact field: its key (EnumSwitchMaps.contactFieldName) and value. */
public class FieldItem {
	public String key;
	public String value;
}
