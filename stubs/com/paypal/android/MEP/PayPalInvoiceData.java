package com.paypal.android.MEP;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the PayPal pay SDK's invoice (billing, not rebuilt): tax, shipping and items. */
public class PayPalInvoiceData {
	BigDecimal tax;
	BigDecimal shipping;
	private final List<PayPalInvoiceItem> items = new ArrayList<PayPalInvoiceItem>();

	public void a(BigDecimal tax) {
		this.tax = tax;
	}

	public void b(BigDecimal shipping) {
		this.shipping = shipping;
	}

	public List<PayPalInvoiceItem> getInvoiceItems() {
		return items;
	}
}
