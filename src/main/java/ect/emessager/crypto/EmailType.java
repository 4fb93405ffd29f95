/*
 * Email address kinds, mapped to keys by EnumSwitchMaps.emailTypeName.
 */
package ect.emessager.crypto;

public enum EmailType {
        PERSONAL_EMAIL, WORK_EMAIL, OTHER_EMAIL
}
