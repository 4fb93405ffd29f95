package ect.emessager.esms.ui;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import ect.emessager.esms.R;

/**
 * Long press on a scheduled message: edit or delete it. The adapter cursor is moved to the pressed
 * row, which both actions read.
 */
class ContextMenuListener implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
    final ScheduleMessage scheduleMessage;

    ContextMenuListener(ScheduleMessage scheduleMessage) {
        this.scheduleMessage = scheduleMessage;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        scheduleMessage.adapter.getCursor().moveToPosition(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        menu.add(0, 0, 0, R.string.menu_edit).setOnMenuItemClickListener(this);
        menu.add(0, 1, 0, R.string.delete).setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 0) {
            scheduleMessage.editSelectedMessage();
        } else {
            scheduleMessage.showDeleteConfirm();
        }
        return true;
    }
}
