package com.paypal.android.MEP;

import java.math.BigDecimal;

/** Stand-in for the PayPal pay SDK's payment request (billing, not rebuilt): it keeps the values. */
public class PayPalPayment {
	String currency;
	String recipient;
	BigDecimal subtotal;
	String merchantName;
	String customId;
	int paymentType;
	String ipnUrl;
	String description;
	String memo;
	PayPalInvoiceData invoiceData;

	public void a(String currency) {
		this.currency = currency;
	}

	public void b(String recipient) {
		this.recipient = recipient;
	}

	public void a(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public void e(String merchantName) {
		this.merchantName = merchantName;
	}

	public void d(String customId) {
		this.customId = customId;
	}

	public void a(int paymentType) {
		this.paymentType = paymentType;
	}

	public void f(String ipnUrl) {
		this.ipnUrl = ipnUrl;
	}

	public void c(String description) {
		this.description = description;
	}

	public void g(String memo) {
		this.memo = memo;
	}

	public void setInvoiceData(PayPalInvoiceData invoiceData) {
		this.invoiceData = invoiceData;
	}
}
