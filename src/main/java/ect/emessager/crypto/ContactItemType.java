/*
 * Contact item categories; EnumSwitchMaps.contactItemName maps each to a lowercase key.
 */
package ect.emessager.crypto;

public enum ContactItemType {
	TEL, EMAIL, NAME, OTERCONTACT, ADDRESS, GROUP, COMPANY, BIRTH
}
