package security.Setting.Activity;

import android.view.ContextMenu;
import android.view.View;

import ect.emessager.esms.R;

/** The row's menu: item 1 deletes the entry. */
class BackNameContextMenuListener implements View.OnCreateContextMenuListener {
	final BackNameListActivity owner;

	BackNameContextMenuListener(BackNameListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 1, 0, R.string.delete);
	}
}
