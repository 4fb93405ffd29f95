package com.paypal.android.MEP;

import android.content.Context;

/**
 * Stand-in for the PayPal pay SDK (billing, not rebuilt): it keeps the settings the app gives it,
 * and a checkout never completes, it ends cancelled, so nothing is paid.
 */
public class PayPal {
	private static PayPal instance;
	private final String appId;
	private final int server;
	private String language;
	private int feesPayer;
	private boolean shippingEnabled;
	private boolean dynamicAmounts;

	private PayPal(String appId, int server) {
		this.appId = appId;
		this.server = server;
	}

	public static PayPal getInstance() {
		return instance;
	}

	public static PayPal initWithAppID(Context context, String appId, int server) {
		instance = new PayPal(appId, server);
		return instance;
	}

	/** Language. */
	public void a(String language) {
		this.language = language;
	}

	/** Who pays the fees. */
	public void a(int feesPayer) {
		this.feesPayer = feesPayer;
	}

	/** Shipping address asked. */
	public void b(boolean shippingEnabled) {
		this.shippingEnabled = shippingEnabled;
	}

	/** Amounts that change with the address. */
	public void c(boolean dynamicAmounts) {
		this.dynamicAmounts = dynamicAmounts;
	}

	/** The checkout of payment: it never completes, the delegate is told it was cancelled. */
	public void checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
		delegate.onPaymentCanceled("CANCELED");
	}
}
