/*
 * Dialog button handler whose only action is dismissing the dialog it belongs to.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class DismissListenerAlt implements DialogInterface.OnClickListener {
	final MessageListItem item;

	DismissListenerAlt(MessageListItem messagelistitem) {
		super();
		item = messagelistitem;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
