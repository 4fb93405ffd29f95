/*
 * Dialog button handler that reports code 3 with no text to the static log sink on
 * MessageListItem, then closes the dialog.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

/**
 * 取消回执.
 */
class CancelReceiptListener implements DialogInterface.OnClickListener {
	
	final MessageListItem item;

	CancelReceiptListener(MessageListItem messagelistitem) {
		super();
		item = messagelistitem;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		MessageListItem.logSink.log(3, null);
		dialoginterface.dismiss();
	}
}
