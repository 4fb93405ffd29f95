/*
 * Click handler that swaps the failed indicator for the sending indicator, then asks
 * TransactionService to process the message, passing its URI string and type 1.
 */
package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

import ect.emessager.esms.transaction.TransactionService;

class ResendClickListener implements View.OnClickListener {
	private final MessageItem message;

	final MessageListItem item;

	ResendClickListener(MessageListItem messagelistitem, MessageItem msgitem) {
		super();
		item = messagelistitem;
		message = msgitem;
	}

	@Override
	public void onClick(View view) {
		// The indicators change before the service starts, so the row shows the sending state even
		// before any result arrives.
		item.sendingIndicator.setVisibility(View.VISIBLE);
		item.failedIndicator.setVisibility(View.GONE);
		Intent intenttoservice = new Intent(item.mContext, TransactionService.class);
		intenttoservice.putExtra("uri", message.uri.toString());
		intenttoservice.putExtra("type", 1);
		item.mContext.startService(intenttoservice);
	}
}
