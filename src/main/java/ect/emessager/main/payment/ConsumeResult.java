package ect.emessager.main.payment;

import ect.emessager.main.VipInfo;
import ect.emessager.main.store.bean.ConsumeOrder;

/**
 * The store server's answer to an order: vipInfo(1, IPN URL) with the order, or vipInfo(0, why
 * not) and no order.
 */
public class ConsumeResult {
	public VipInfo vipInfo;
	public ConsumeOrder order;
}
