/*
 * Click handler that resends the current message when its serviceType is 1 and otherwise calls
 * retrySend; with no current message it does nothing.
 */
package ect.emessager.esms.ui;

import android.view.View;

class ResendOrRetryListener implements View.OnClickListener {
	final MessageListItem item;

	ResendOrRetryListener(MessageListItem messagelistitem) {
		super();
		item = messagelistitem;
	}

	@Override
	public void onClick(View view) {
		if (item.currentMessage != null) {
			if (item.currentMessage.serviceType == 1) {

				item.resendMessage(item.currentMessage);
			} else {
				item.retrySend();
			}
		}
	}
}
