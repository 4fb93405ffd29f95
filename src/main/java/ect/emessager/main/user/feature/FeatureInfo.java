package ect.emessager.main.user.feature;

/**
 * One paid feature as granted by the VIP module: isEnable 1 when usable, disposeType 1 default or
 * 3 custom, limitCount a quota (0 = no limit).
 */
public class FeatureInfo {
	public int isEnable;
	public int disposeType;
	public int limitCount;
}
