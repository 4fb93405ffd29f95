/*
 * Click handler that posts a message with the stored what code and the MessageItem's rowId to
 * item.handler. Nothing is sent while that handler is null.
 */
package ect.emessager.esms.ui;

import android.os.Message;
import android.view.View;

class MessageSendClickListener implements View.OnClickListener {
	private final int what;
	private final MessageItem message;

	final MessageListItem item;

	MessageSendClickListener(MessageListItem messagelistitem, int i, MessageItem msgitem) {
		super();
		item = messagelistitem;
		what = i;
		message = msgitem;
	}

	@Override
	public void onClick(View view) {
		if (item.handler != null) {
			Message msg = Message.obtain(item.handler, what);
			msg.obj = message.rowId;
			msg.sendToTarget();
		}
	}
}
