/*
 * Click handler that delegates straight to showDetails() on the owning list item.
 */
package ect.emessager.esms.ui;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
	final MessageListItem item;

	DetailClickListener(MessageListItem messagelistitem) {
		super();
		item = messagelistitem;
	}

	@Override
	public void onClick(View view) {
		item.showDetails();
	}
}
