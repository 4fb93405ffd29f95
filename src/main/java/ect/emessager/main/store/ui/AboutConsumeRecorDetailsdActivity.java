/*
 * Shows one consume order that arrives as a Parcelable extra. The channel id stored as a string in
 * the order is parsed to an int and picks the payment label: 101 shows the Alipay string and 112
 * shows "PayPal". For these two channels, the transaction row shows payPartner when it is
 * non-empty; in every other case the row is hidden. The amount is formatted by locale, and the
 * state text comes from PayPrefs using the channel id.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import ect.emessager.main.TitleBarHelper;
import ect.emessager.main.payment.PayPrefs;
import ect.emessager.main.store.bean.ConsumeOrder;
import ect.emessager.serve.Layout2;
import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.Style;
import ect.emessager.serve.ViewIds;
import ect.emessager.serve.utils.DateUtil;
import ect.emessager.serve.utils.MyLocal;

/**
 * 消费E币订单详情
 * 
 */
public class AboutConsumeRecorDetailsdActivity extends Activity {
	
	private TextView orderNoText;
	private TextView timeText;
	private TextView payTypeText;
	private TextView transactionNumText;
	private LinearLayout transactionLayout;
	private TextView subjectText;
	private TextView bodyText;
	private TextView amountText;
	private TextView stateText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setTheme(Style.pref_title_bar);
		super.onCreate(savedInstanceState);
        this.setContentView(Layout2.about_consume_order_details);
        Intent intent = getIntent();
		// The key must match the one used by AboutConsumeOrderRecordActivity.openOrderDetail.
		ConsumeOrder order = (ConsumeOrder) intent.getParcelableExtra("consumeOrderRecord.par");
		showOrder(order);
	}

	private void showOrder(ConsumeOrder order) {
		// A null order leaves every view with its layout defaults.
		if (order != null) {
			orderNoText = (TextView)findViewById(ViewIds.consume_details_order_no);
			orderNoText.setText(order.id);//订单编号
			String payChannelID = order.payChannelID;
			// payChannelID must be a decimal integer string; Integer.parseInt throws
			// NumberFormatException on null or non-numeric text.
			int channelID = Integer.parseInt(payChannelID);
			payTypeText = (TextView)findViewById(ViewIds.consume_details_order_pay_type);
			transactionLayout = (LinearLayout) findViewById(ViewIds.linearLayout_consume_details_order_pay_transactionnum);
			if (channelID == 101) {
				payTypeText.setText(StringResourceIds.alipay);
				transactionNumText = (TextView)findViewById(ViewIds.consume_details_order_pay_transactionnum);
				// Both a null and an empty payPartner hide the whole transaction row, not just its
				// text.
				if (order.payPartner != null && !order.payPartner.equals("")) {
					transactionNumText.setText(order.payPartner);
				} else {
					transactionLayout.setVisibility(View.GONE);
				}
			} else if (channelID == 112) {
				payTypeText.setText("PayPal");
				transactionNumText = (TextView)findViewById(ViewIds.consume_details_order_pay_transactionnum);
				if (order.payPartner != null && !order.payPartner.equals("")) {
					transactionNumText.setText(order.payPartner);
				} else {
					transactionLayout.setVisibility(View.GONE);
				}
			} else {
				// For any channel other than 101 or 112, no transaction number is shown.
				transactionLayout.setVisibility(View.GONE);
			}
			timeText = (TextView)findViewById(ViewIds.consume_details_order_time);
			// The raw time string is formatted by DateUtil before display.
			timeText.setText(DateUtil.formatTime(order.time));
			subjectText = (TextView)findViewById(ViewIds.consume_details_order_sub);
			subjectText.setText(order.item);
			bodyText = (TextView)findViewById(ViewIds.consume_details_order_body);
			bodyText.setText(order.body);
			amountText = (TextView)findViewById(ViewIds.consume_details_order_amout);
			String amount = order.amount;
			String strLocale = MyLocal.getLocale();
			// Only the exact locale string "en_US" gets dollars; every other locale gets RMB. For
			// example, amount "10" becomes the symbol_dollar string + "10(USD)" under en_US, and
			// otherwise the symbol_rmb string + "10" + the rmb_unit string.
			if (strLocale.equals("en_US")) {
				amount = this.getString(StringResourceIds.symbol_dollar) + amount + "(USD)";
			} else {
				amount = this.getString(StringResourceIds.symbol_rmb) + amount + this.getString(StringResourceIds.rmb_unit);
			}
			amountText.setText(amount);
			stateText = (TextView)findViewById(ViewIds.consume_details_order_state);
			PayPrefs payPrefs = new PayPrefs();
			// The same parsed channel id is passed so the status wording can depend on the payment
			// channel.
			stateText.setText(payPrefs.getTradeStatusText(this, channelID, order.state));
		}
	}
	
	@Override
	protected void onResume() {
		TitleBarHelper titleBarHelper = TitleBarHelper.getInstance(this);
		titleBarHelper.setTitle(StringResourceIds.usercentre, true);
		super.onResume();
	}
}
