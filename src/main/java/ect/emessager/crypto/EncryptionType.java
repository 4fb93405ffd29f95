/*
 * Encryption choices that EnumSwitchMaps.encryptionName and StoreUrlProvider.transformByEncryption
 * switch on.
 */
package ect.emessager.crypto;

public enum EncryptionType {
	EADNO, AES128, AES256, YIYU
}
