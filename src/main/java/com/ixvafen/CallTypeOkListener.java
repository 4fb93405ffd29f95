/*
 * Stores the type chosen in the call-type dialog: the adapter's selected value is written for the
 * contact's number, stripped of dashes and spaces the same way CallTypeClickListener stripped it
 * when reading the current type.
 */
package com.ixvafen;

import android.content.DialogInterface;
import android.widget.ListView;

import ect.emessager.esms.disposal.Logger;

/**
 * 联系人列表项类型对话框确认监听器
 */
class CallTypeOkListener implements DialogInterface.OnClickListener
{
    final CallTypeClickListener owner;
    private final ListView listView;

    CallTypeOkListener(CallTypeClickListener listener, ListView view)
    {
        this.owner = listener;
        listView = view;

    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        CallTypeAdapter adapter = (CallTypeAdapter) listView.getAdapter();
        Logger.debug("tag", "type = " + adapter.getSelectedType());
        String phone = owner.owner.contactInfo.getPhoneNumber();
        SecureContacts.updatePhoneType2(owner.owner.mContext, adapter.getSelectedType(), phone.replace("-", "").replace(" ", "").trim());
    }
}
