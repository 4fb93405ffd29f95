/*
 * Long-click handler for log rows that reads the text of the row's _id_text view and passes it to
 * MessageLogManager.onLogItemLongClick.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

class LogItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MessageLogManager manager;

	LogItemLongClickListener(MessageLogManager messagelogmanager) {
		super();
		manager = messagelogmanager;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
		// The row view must be a LinearLayout containing _id_text, or the cast or lookup fails.
		LinearLayout linearlayout = (LinearLayout) view;
		TextView textview = (TextView) linearlayout.findViewById(R.id._id_text);
		String s = textview.getText().toString();
		manager.onLogItemLongClick(s);
		// Returning false leaves the long click unconsumed, so other long-click handling can still
		// run.
		return false;
	}

}
