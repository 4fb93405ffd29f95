package com.paypal.android.MEP;

/** Stand-in for the PayPal pay SDK's result callback (billing, not rebuilt). */
public interface PayPalResultDelegate {
	void onPaymentSucceeded(String payKey, String paymentStatus);

	void onPaymentFailed(String paymentStatus, String correlationId, String payKey, String errorId, String errorMessage);

	void onPaymentCanceled(String paymentStatus);
}
