/*
 * Dialog handler that closes the dialog first, then logs code 1 with the receipt default text, the
 * original-text label and a preview of the text.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

import ect.emessager.esms.R;

class ReturnReceiptListener implements DialogInterface.OnClickListener {
	private final String text;
	final MessageListItem item;

	ReturnReceiptListener(MessageListItem messagelistitem, String s) {
		super();
		item = messagelistitem;
		text = s;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		// Texts over 8 chars are cut to their first 8; a 12-char text logs 8 chars plus "...".
		// Shorter texts are logged whole, still followed by "...".
		if (text.length() > 8) {
			MessageListItem.logSink.log(1, item.getResources()
			        .getString(R.string.returnReceiptDefaultText)
			        + item.getResources().getString(R.string.original_text)
			        + text.substring(0, 8) + "...");
		} else {
			MessageListItem.logSink.log(1, item.getResources()
			        .getString(R.string.returnReceiptDefaultText)
			        + item.getResources().getString(R.string.original_text) + text + "...");
		}
	}
}
