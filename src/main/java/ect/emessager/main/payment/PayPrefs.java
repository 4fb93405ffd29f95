/*
 * Stores the payment trade URL in shared preferences and maps payment status strings to display
 * texts. saveTradeUrl writes the value as given. getTradeUrl passes whatever is stored through
 * ResponseCodec.decode, and falls back to an encoded built-in address when nothing is stored.
 * getTradeStatusText first checks status codes shared by every payment method, then
 * method-specific codes, and always returns a string resource text.
 */
package ect.emessager.main.payment;

import android.content.Context;
import android.content.SharedPreferences;

import ect.emessager.serve.PrefsStore;
import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.utils.ResponseCodec;

public class PayPrefs {

	/**
	 * 保存支付宝交易URL.
	 * 
	 */
	public static void saveTradeUrl(Context context,String tradeUrl) {
		// commit writes synchronously, so a getTradeUrl call right after this sees the new value.
		SharedPreferences prefs = PrefsStore.getPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("KBIS_1535", tradeUrl);
		editor.commit();
	}

	/**
	 * 获取支付宝交易URL.
	 * 
	 */
	public static String getTradeUrl(Context context) {
		SharedPreferences prefs = PrefsStore.getPreferences(context);
		// The default is encoded before the lookup so that the single decode below handles both a
		// stored value and the default. trim strips surrounding whitespace from the encoded
		// default.
		String tradeUrl = prefs.getString("KBIS_1535",
				ResponseCodec.encode("http://billing.example:8080/bill/thirdalipayAction!addThirdalipayrecord").trim());
		return ResponseCodec.decode(tradeUrl);
	}


	/**
	 * pTradeStatus must not be null, because equals is called on it. An unmatched status, or an
	 * unmatched payMethod, leaves the initial trade_status_waitpay text.
	 */
	public String getTradeStatusText(Context pContext,int payMethod,String pTradeStatus){
		String text = pContext.getString(StringResourceIds.trade_status_waitpay);
		if (pTradeStatus.equals("waitPay")) {
			text = pContext.getString(StringResourceIds.trade_status_notpay);
		}else
			if (pTradeStatus.equals("buyVipSuccess")) {
				text = pContext.getString(StringResourceIds.trade_status_buyVipSuccess);
			}else
				if (pTradeStatus.equals("buyVipFail")) {
					text = pContext.getString(StringResourceIds.trade_status_buyVipFail);
				}else 
					if (pTradeStatus.equals("payAmountlack")) {
						text = pContext.getString(StringResourceIds.trade_status_payAmountlack);
					}else
						if (pTradeStatus.equals("invalidOrder")) {
							text = pContext.getString(StringResourceIds.trade_status_invalidOrder);
						}else
							if (pTradeStatus.equals("refundPay")) {
								text = pContext.getString(StringResourceIds.trade_status_refundPay);
							}
			else{
				switch (payMethod) {
				// 支付宝交易状态
				case 101:
					if (pTradeStatus.equals("TRADE_FINISHED")||pTradeStatus.equals("TRADE_CLOSED")) {
						text = pContext.getString(StringResourceIds.pay_finished);
					}else
						if (pTradeStatus.equals("WAIT_BUYER_PAY")) {
							text = pContext.getString(StringResourceIds.trade_status_waittingpay);
						}else
							if (pTradeStatus.equals("TRADE_SUCCESS")) {
								text = pContext.getString(StringResourceIds.pay_success);
							}
					break;
				// Methods 111 and 112 share one mapping of capitalized status words such as
				// Completed or Pending. Matching is case-sensitive, so "completed" falls back to
				// the default text.
				case 111:
				case 112:
					if (pTradeStatus.equals("Completed")) {
						text = pContext.getString(StringResourceIds.pay_success);						
					}else if(pTradeStatus.equals("Denied")){
						text = pContext.getString(StringResourceIds.trade_status_paypal_denied);			
					}else if(pTradeStatus.equals("Expired")){
						text = pContext.getString(StringResourceIds.trade_status_paypal_expired);			
					}else if(pTradeStatus.equals("Failed")){
						text = pContext.getString(StringResourceIds.trade_status_paypal_failed);			
					}else if(pTradeStatus.equals("In-Progress")){
						text = pContext.getString(StringResourceIds.trade_status_paypal_in_progress);			
					}else if(pTradeStatus.equals("Partially-Refunded")){
						text = pContext.getString(StringResourceIds.trade_status_paypal_partially_refunded);			
					}else if(pTradeStatus.equals("Pending")){
						text = pContext.getString(StringResourceIds.trade_status_paypal_pending);			
					}else if(pTradeStatus.equals("Refunded")){
						text = pContext.getString(StringResourceIds.trade_status_paypal_refunded);			
					}else if(pTradeStatus.equals("Reversed")){
						text = pContext.getString(StringResourceIds.trade_status_paypal_Reversed);			
					}else if(pTradeStatus.equals("Processed")){
						text = pContext.getString(StringResourceIds.trade_status_paypal_Processed);			
					}else if(pTradeStatus.equals("Voided")){
						text = pContext.getString(StringResourceIds.trade_status_paypal_voided);							
					}
					break;
						default:
							break;
				}
			}
			return text;
	}
}
