/*
 * Context-menu callback with an empty body; it adds no items of its own to the menu being built.
 */
package ect.emessager.esms.ui;

import android.view.ContextMenu;
import android.view.View;

class EmptyContextMenuListener implements View.OnCreateContextMenuListener{
	final MessageListItem item;
	
	EmptyContextMenuListener(MessageListItem messagelistitem){
		super();
		item = messagelistitem;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu contextmenu, View view,
	        ContextMenu.ContextMenuInfo contextmenuinfo) {
	}
}
