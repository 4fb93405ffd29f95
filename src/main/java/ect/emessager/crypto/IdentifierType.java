/*
 * Kinds of user identifier, mapped to short keys by EnumSwitchMaps.identifierName.
 */
package ect.emessager.crypto;

public enum IdentifierType {
      EID, TEL, EMAIL, OUID
}
