/*
 * Asks the order server for a consume order and turns the reply into either a PayPal payment or a
 * text message. The reply's vipInfo.vipType chooses the path. Type 1 builds a payment through
 * PayPalRequestFactory, and type 0 returns vipInfo.vipName as the message. Any other reply,
 * including a null one or a type 1 reply without an order, gives a result with a null payment and
 * an empty message.
 */
package ect.emessager.main.payment2;

import android.app.Activity;

import com.paypal.android.MEP.PayPalPayment;

import ect.emessager.main.VipInfo;
import ect.emessager.main.payment.ConsumeOrderClient;
import ect.emessager.main.payment.ConsumeResult;
import ect.emessager.main.store.bean.ConsumeOrder;

public class PaymentService {

    /**
     * 准备付款请求
     * 
     * @param activity
     * @param vipId
     * @param productId
     */
    public PaymentResult preparePayment(Activity activity, int vipId, int productId,
            String selectNumber, String nickname) {
        ConsumeOrderClient consumeOrderClient = new ConsumeOrderClient();
        ConsumeResult result = consumeOrderClient.requestOrder(activity, 112, "",
                vipId, productId, selectNumber, nickname);
        PayPalPayment payment = null;
        String message = "";
        if (result != null && result.vipInfo != null) {
            VipInfo vipInfo = result.vipInfo;
            if (vipInfo.vipType == 1) {
                // On the type 1 path the vipName field is passed on as the IPN URL for the
                // payment.
                String ipnUrl = vipInfo.vipName;
                ConsumeOrder consumeOrder = result.order;
                if (consumeOrder != null) {
                    String itemName = consumeOrder.item;
                    String itemDescription = consumeOrder.body;
                    String amount = consumeOrder.amount;
                    String orderId = consumeOrder.id;
                    PayPalRequestFactory factory = new PayPalRequestFactory(activity);
                    // The vip id, turned into a string, becomes buildRequest's orderNo argument,
                    // while consumeOrder.id is passed as orderId.
                    payment = factory.buildRequest(activity, vipId + "",
                            orderId, ipnUrl, itemName, itemDescription, amount);
                }
            } else if (vipInfo.vipType == 0) {
                message = vipInfo.vipName;
            }
        }
        return new PaymentResult(this, message, payment);
    }
}
