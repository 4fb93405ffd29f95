/*
 * Sets up the PayPal library once and builds a single-item payment from order fields passed in as
 * strings. initialize creates the library instance only when PayPal.getInstance() returns null, so
 * repeated calls leave the first setup in place. buildRequest puts the same amount on the payment
 * and on its one invoice item, attaches an invoice with two zero BigDecimal settings, and returns
 * the payment without sending it.
 */
package ect.emessager.main.payment2;

import android.app.Activity;
import android.content.Context;

import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;

import ect.emessager.serve.StringResourceIds;
import ect.emessager.esms.disposal.Logger;

import java.math.BigDecimal;

public class PayPalRequestFactory {

    private Context context = null;

    public PayPalRequestFactory(Context context) {

        this.context = context;
    }

    public void initialize(Context context) {
        if (PayPal.getInstance() == null) {
            PayPal mpl = PayPal.initWithAppID(context, "YOUR_PAYPAL_APP_ID",
                    1);
            mpl.a("en_US");
            mpl.a(0);
            mpl.b(false);
            mpl.c(false);
        }

    }

    public PayPalPayment buildRequest(Activity activity, String orderNo,
            String orderId, String ipnUrl, String itemName, String itemDescription, String amount) {
        PayPalPayment payment = new PayPalPayment();
        payment.a("USD");
        payment.b("merchant@shop.example");
        // new BigDecimal throws NumberFormatException unless amount is a plain decimal string such
        // as "9.99", and nothing in this method catches it.
        payment.a(new BigDecimal(amount));

        payment.e(activity.getString(StringResourceIds.company_name));
        payment.d(orderId);
        payment.a(1);
        Logger.debug("pay", "ipnUrl:" + ipnUrl);
        payment.f(ipnUrl);// ipn
        payment.c(itemName);
        payment.g(itemDescription);
        PayPalInvoiceData pd = new PayPalInvoiceData();
        pd.a(new BigDecimal("0"));
        pd.b(new BigDecimal("0.00"));
        // create an item
        PayPalInvoiceItem pi = new PayPalInvoiceItem();
        pi.a(itemName);
        pi.b(orderNo);
        pi.a(new BigDecimal(amount));
        pi.b(new BigDecimal(amount));
        pi.a(1);
        pd.getInvoiceItems().add(pi);
        payment.setInvoiceData(pd);
        return payment;
    }

}
