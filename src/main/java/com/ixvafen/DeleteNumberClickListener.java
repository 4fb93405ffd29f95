/*
 * Shows a delete confirmation naming the contact, always using the if_delete_current_number text.
 * OK goes to DeleteNumberConfirmListener, and Cancel goes to DismissDeleteDialogListener.
 */
package com.ixvafen;

import android.view.View;

import ect.emessager.esms.R;
import com.ect.common.AlertDialogBuilder;

class DeleteNumberClickListener implements View.OnClickListener {
    final ContactListItem item;

    DeleteNumberClickListener(final ContactListItem listItem) {
        item = listItem;
    }

    @Override
    public void onClick(final View v) {
        final AlertDialogBuilder localBuilder = new AlertDialogBuilder(
                item.mContext);
        final String s = String.format(
                item.getResources().getString(
                        R.string.if_delete_current_number),
                item.contactInfo.getFullName());

        // The title comes from string_delete, unlike the show_action title used by the
        // contact-removal dialog.
        localBuilder
                .setTitle(item.getResources().getString(R.string.string_delete))
                .setMessage(s)
                .setNegativeButton(item.getResources().getString(R.string.cancel),
                        new DismissDeleteDialogListener(this));
        localBuilder
                .setPositiveButton(item.getResources().getString(R.string.ok),
                        new DeleteNumberConfirmListener(this)).create().show();
    }
}
