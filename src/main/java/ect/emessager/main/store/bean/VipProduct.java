/*
 * Plain holder for one VIP product: its type, duration id, display order, show flag, description
 * and three extra strings.
 */
package ect.emessager.main.store.bean;

public class VipProduct {
	public int vipType;
	/** 会员时长 */
	public int vipDateId;
	/** 显示顺序 */
	public int showOrder;
	/** 是否显示*/
	public int isShow;
	/** 版本描述 */
	public String desc;
	public String ext1;
	public String ext2;
	public String ext3;
}
