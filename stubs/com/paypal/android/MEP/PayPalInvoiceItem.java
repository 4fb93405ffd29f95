package com.paypal.android.MEP;

import java.math.BigDecimal;

/** Stand-in for the PayPal pay SDK's invoice line (billing, not rebuilt): it keeps the values. */
public class PayPalInvoiceItem {
	String name;
	String id;
	BigDecimal totalPrice;
	BigDecimal unitPrice;
	int quantity;

	public void a(String name) {
		this.name = name;
	}

	public void b(String id) {
		this.id = id;
	}

	public void a(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void b(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void a(int quantity) {
		this.quantity = quantity;
	}
}
