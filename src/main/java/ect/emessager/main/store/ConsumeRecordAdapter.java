package ect.emessager.main.store;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import ect.emessager.main.payment.PayPrefs;
import ect.emessager.main.store.bean.ConsumeOrder;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.serve.Layout2;
import ect.emessager.serve.ViewIds;
import ect.emessager.serve.utils.DateUtil;

/** The rows of the order list: number, subject, amount, time and trade state. */
public class ConsumeRecordAdapter extends CursorAdapter {

	public ConsumeRecordAdapter(Context context, Cursor cursor) {
		super(context, cursor, false);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(Layout2.consume_record_list_item_serve_test, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ConsumeOrder order = USQLiteOption.toConsumeOrder(cursor);
		((TextView) view.findViewById(ViewIds.consume_order_no_value)).setText(order.id);
		((TextView) view.findViewById(ViewIds.consume_order_sub_value)).setText(order.item);
		((TextView) view.findViewById(ViewIds.consume_emoney_record_amount)).setText(order.amount);
		((TextView) view.findViewById(ViewIds.consume_emoney_record_time)).setText(DateUtil.formatTime(order.time));
		int channel;
		try {
			channel = Integer.parseInt(order.payChannelID);
		} catch (NumberFormatException e) {
			channel = 0;
		}
		((TextView) view.findViewById(ViewIds.consume_order_state))
				.setText(new PayPrefs().getTradeStatusText(context, channel, String.valueOf(order.state)));
	}
}
