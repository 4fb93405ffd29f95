/*
 * Long-click handler that opens the view's context menu and reports the click as consumed only
 * when showContextMenu returns true.
 */
package ect.emessager.esms.ui;

import android.view.View;

class ContextMenuLongClickListener implements View.OnLongClickListener {
	final MessageListItem item;

	ContextMenuLongClickListener(MessageListItem messagelistitem) {
		super();
		item = messagelistitem;
	}

	@Override
	public boolean onLongClick(View view) {
		return view.showContextMenu();
	}
}
