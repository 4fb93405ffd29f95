/*
 * Carries the outcome of PaymentService.preparePayment: a built PayPal payment or a text message,
 * plus the service that produced it.
 */
package ect.emessager.main.payment2;

import com.paypal.android.MEP.PayPalPayment;

public class PaymentResult {
    public PayPalPayment payment;
    public String message;
    final PaymentService owner;
    public PaymentResult(PaymentService owner,String message,PayPalPayment payment) {
        this.owner=owner;
        this.message=message;
        this.payment=payment;
    }
}
