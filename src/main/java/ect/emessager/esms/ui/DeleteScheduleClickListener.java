/*
 * Handles a click on a scheduled-message item by asking for confirmation in a dialog. Only the
 * positive button acts, through DeleteScheduleConfirmListener.
 */
package ect.emessager.esms.ui;

import android.app.Dialog;
import android.view.View;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

class DeleteScheduleClickListener implements View.OnClickListener {
    final ScheduleMessageItem item;

    DeleteScheduleClickListener(ScheduleMessageItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AlertDialogBuilder adb = new AlertDialogBuilder(item.context);
        adb.setTitle("\u5220\u9664");
        adb.setMessage("\u60a8\u786e\u5b9a\u5220\u9664\u6b64\u5b9a\u65f6\u77ed\u4fe1");
        
        // Passes this listener so the confirm handler can reach the item's context and message id.
        adb.setPositiveButton(R.string.ok, new DeleteScheduleConfirmListener(this));
        // Cancel has no listener attached, so choosing it deletes nothing.
        adb.setNegativeButton(R.string.cancel, null);
        Dialog dialog = adb.create();
        dialog.show();
    }
}
