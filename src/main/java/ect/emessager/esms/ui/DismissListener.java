/*
 * Dialog button handler whose only action is dismissing the dialog it belongs to.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final MessageListItem item;

	DismissListener(MessageListItem messagelistitem) {
		super();
		item = messagelistitem;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
