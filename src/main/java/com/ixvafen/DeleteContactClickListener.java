/*
 * Asks for confirmation before a contact row is removed. The message is chosen by contact type; OK
 * hands off to DeleteContactConfirmListener, and Cancel only dismisses the dialog.
 */
package com.ixvafen;

import android.view.View;

import ect.emessager.esms.R;
import com.ect.common.AlertDialogBuilder;

class DeleteContactClickListener implements View.OnClickListener {
    final ContactListItem item;

    DeleteContactClickListener(final ContactListItem listItem) {
        item = listItem;
    }

    @Override
    public void onClick(final View v) {
        final AlertDialogBuilder localBuilder = new AlertDialogBuilder(
                item.mContext);
        String s = null;
        // Type 12 uses the VIP removal tip, type 16 the common-contact tip, and every other type
        // the delete-number prompt. Each one inserts the full name through String.format.
        if (item.contactInfo.getContactType() == 12)
            s = String
                    .format(item.getResources().getString(
                            R.string.remove_vip_contact_tip),
                            item.contactInfo.getFullName());
        else if (item.contactInfo.getContactType() == 16)
            s = String.format(
                    item.getResources().getString(
                            R.string.remove_common_contact_tip),
                    item.contactInfo.getFullName());
        else
            s = String.format(
                    item.getResources().getString(
                            R.string.if_delete_current_number),
                    item.contactInfo.getFullName());
        localBuilder
                .setTitle(item.getResources().getString(R.string.show_action))
                .setMessage(s)
                .setNegativeButton(item.getResources().getString(R.string.cancel),
                        new DismissDialogListener(this));
        // The positive button is added to the same builder after the title, message and negative
        // button, and create and show then run once.
        localBuilder
                .setPositiveButton(item.getResources().getString(R.string.ok),
                        new DeleteContactConfirmListener(this)).create().show();
    }
}
