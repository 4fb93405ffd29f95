/*
 * Holds a vip type code and a name; VipQuery.query returns it, and checkVipChange reads only
 * getVipType.
 */
package ect.emessager.main;

public class VipInfo {
    public int vipType;
    public String vipName;

    public VipInfo(int vipType, String vipTypeName) {
        this.vipType = vipType;
        this.vipName = vipTypeName;
    }

    public int getVipType() {
        return vipType;
    }

    public String getVipName() {
        return vipName;
    }
}
