/*
 * Names the contact detail fields that EnumSwitchMaps.contactFieldName turns into short string
 * keys.
 */
package ect.emessager.crypto;

public enum ContactFieldType {
        NAME_FIRST, NAME_LAST, NAME_NICK, NAME_DIS,
        Contact_QQ, Contact_MSN, Contact_OTHER,
        ADDRESS_HOME, ADDRESS_WORK, ADDRESS_OTHER,
        COMPANY_PERSONAL, COMPANY_OTHER,
        BIRTH_PERSONAL, BIRTH_OTHER
}
