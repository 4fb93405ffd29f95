/*
 * Shows a yes/no confirmation before calling the contact of a list row: the message is the call
 * prompt formatted with the contact's full name, No dismisses through CallCancelListener, and Yes
 * dials through DialCallListener2.
 */
package com.ixvafen;

import android.view.View;

import ect.emessager.esms.R;

/**
 * 联系人列表项电话确认对话框监听器
 */
class CallConfirmClickListener2 implements View.OnClickListener
{
    final ContactListItem owner;

    CallConfirmClickListener2(ContactListItem contactlistitem)
    {
        this.owner = contactlistitem;
    }

    @Override
    public void onClick(View view)
    {
        com.ect.common.AlertDialogBuilder builder = new com.ect.common.AlertDialogBuilder(owner.mContext);
        // The full name fills the placeholder of the prompt string; a null name is formatted as
        // the text null.
        String message = String.format(owner.getResources().getString(R.string.if_call_contact), new Object[] { owner.contactInfo.getFullName() });
        builder.setTitle(owner.getResources().getString(R.string.tips_call_button)).setMessage(message).setNegativeButton(owner.getResources().getString(R.string.no_3), new CallCancelListener(this));
        builder.setPositiveButton(owner.getResources().getString(R.string.yes_3), new DialCallListener2(this)).create().show();
    }
}
