/*
 * Modules that can be synced, named by EnumSwitchMaps.syncModuleName.
 */
package ect.emessager.crypto;

public enum SyncModule {
	CONTACT,
	SMS,
	SCONFIG
}
