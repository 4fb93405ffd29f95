/*
 * Click handler that opens the message's slideshow through TextUtil.viewAttachment, passing null
 * as the second argument.
 */
package ect.emessager.esms.ui;

import android.view.View;

class ShowInfoClickListener implements View.OnClickListener {
	private final MessageItem message;

	final MessageListItem item;

	ShowInfoClickListener(MessageListItem messagelistitem, MessageItem msgitem) {
		super();
		item = messagelistitem;
		message = msgitem;
	}

	@Override
	public void onClick(View view) {
		TextUtil.viewAttachment(item.mContext, null, message.slideshow);
	}
}
