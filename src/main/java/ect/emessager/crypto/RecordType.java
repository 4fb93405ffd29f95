/*
 * Record kinds; EnumSwitchMaps.recordTypeCode has no SYS case, so SYS gets code 0.
 */
package ect.emessager.crypto;

public enum RecordType {
	REC,
	HF,
	REC_HF,
	SYS
};
