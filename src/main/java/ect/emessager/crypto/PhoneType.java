/*
 * Phone number kinds, mapped to keys by EnumSwitchMaps.phoneTypeName.
 */
package ect.emessager.crypto;

public enum PhoneType {
   MOBILE_PHONE, HOME_PHONE, WORK_PHONE, WORK_FAX, OTHER_PHONE
}
