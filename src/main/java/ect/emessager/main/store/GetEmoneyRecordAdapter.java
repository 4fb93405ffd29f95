package ect.emessager.main.store;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import ect.emessager.serve.Layout2;
import ect.emessager.serve.ViewIds;
import ect.emessager.serve.utils.DateUtil;

/** The rows of the E-money earn records: amount, what for, and when. */
public class GetEmoneyRecordAdapter extends CursorAdapter {

	public GetEmoneyRecordAdapter(Context context, Cursor cursor) {
		super(context, cursor, false);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(Layout2.get_emoney_record_listitem_serve, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(ViewIds.get_emoney_record_amount))
				.setText(cursor.getString(cursor.getColumnIndexOrThrow("amount")));
		((TextView) view.findViewById(ViewIds.get_emoney_record_item))
				.setText(cursor.getString(cursor.getColumnIndexOrThrow("item")));
		((TextView) view.findViewById(ViewIds.get_emoney_record_time))
				.setText(DateUtil.formatTime(cursor.getString(cursor.getColumnIndexOrThrow("time"))));
	}
}
