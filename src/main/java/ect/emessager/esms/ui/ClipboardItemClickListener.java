/*
 * Clipboard handler for the list built by CopyContentClickListener. Row 0 copies the whole message
 * text, and each later row copies one piece from items.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.text.ClipboardManager;

class ClipboardItemClickListener implements DialogInterface.OnClickListener {
	private final String[] items;
	private final String text;
	final CopyContentClickListener copyListener;

	ClipboardItemClickListener(CopyContentClickListener paramCopyContentClickListener, String paramString, String[] items2) {
		this.copyListener = paramCopyContentClickListener;
		this.text = paramString;
		this.items = items2;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		ClipboardManager localClipboardManager = (ClipboardManager) this.copyListener.popup
				.getSystemService("clipboard");
		if (paramInt == 0) {
			localClipboardManager.setText(this.text);
			return;
		}
		// Row n maps to items[n-1] because row 0 is the "copy all" entry, so row 2 copies
		// items[1], the second piece.
		localClipboardManager.setText(this.items[(paramInt - 1)]);
	}
}
