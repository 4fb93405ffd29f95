/*
 * Dialog handler that logs code 2 with the receipt default text, the original-text label and a
 * preview of the text, then closes the dialog.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

import ect.emessager.esms.R;

class ReturnReceiptSendListener implements DialogInterface.OnClickListener {
	private final String text;
	final MessageListItem item;

	ReturnReceiptSendListener(MessageListItem messagelistitem, String s) {
		super();
		item = messagelistitem;
		text = s;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// Texts over 8 chars are cut to their first 8; a 12-char text logs 8 chars plus "...".
		// Shorter texts are logged whole, still followed by "...".
		if (text.length() > 8) {
			MessageListItem.logSink.log(2, item.getResources()
			        .getString(R.string.returnReceiptDefaultText)
			        + item.getResources().getString(R.string.original_text)
			        + text.substring(0, 8) + "...");
		} else {
			MessageListItem.logSink.log(2, item.getResources()
			        .getString(R.string.returnReceiptDefaultText)
			        + item.getResources().getString(R.string.original_text) + text + "...");
		}
		dialoginterface.dismiss();
	}
}
