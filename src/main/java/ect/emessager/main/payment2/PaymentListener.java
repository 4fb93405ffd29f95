/*
 * Receives the PayPal library's success, failure and cancel callbacks, records the outcome in
 * three static fields and logs it. Because the fields are static, every instance writes the same
 * slots. A later callback overwrites an earlier one, so readers see only the most recent result.
 */
package ect.emessager.main.payment2;

import com.paypal.android.MEP.PayPalResultDelegate;

import ect.emessager.esms.disposal.Logger;

import java.io.Serializable;

public class PaymentListener implements PayPalResultDelegate,Serializable {

    private static final long serialVersionUID = 10001L;
    /**
     * Null until the first callback; after that it holds one of "SUCCESS", "FAILURE" or
     * "CANCELED".
     */
    public static String status;
    public static String statusMessage;
    public static String detail;

    @Override
    public void onPaymentSucceeded(String paykey, String paymentStatus) {

        status = "SUCCESS";
        statusMessage = "You have successfully completed your transaction.";
        detail = "Key: " + paykey;

        Logger.info("pay", "result:success , paykey:" + paykey + " ,"
                + " paymentStatus:" + paymentStatus);

    }

    @Override
    public void onPaymentFailed(String paymentStatus, String correlationID,
            String paykey, String errorId, String errorMessage) {

        status = "FAILURE";
        statusMessage = errorMessage;
        detail = "Error ID: " + errorId + "\nCorrelation ID: "
                + correlationID + "\nPay Key: " + paykey;

        Logger.info("pay", "result:failed , paykey:" + paykey + " "
                + ", errorMessage:" + errorMessage + " ," + " errorID:"
                + errorId);

    }

    @Override
    public void onPaymentCanceled(String paymentStatus) {

        status = "CANCELED";
        statusMessage = "The transaction has been cancelled.";
        // Cleared to an empty string, so a detail left over from an earlier success or failure is
        // not shown with the cancel status.
        detail = "";

        Logger.info("pay", "result:canceled , paymentStatus:"
                + paymentStatus);

    }

}
