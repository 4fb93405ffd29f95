/*
 * Opens the call-type dialog for a contact row: the current type is looked up by the contact's
 * number with dashes and spaces removed, then a ListView backed by CallTypeAdapter offers the
 * values 0 and 1 with that type preselected. OK hands the list to CallTypeOkListener, which stores
 * the choice; Cancel only dismisses.
 */
package com.ixvafen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import ect.emessager.esms.R;

/**
 * 联系人列表项类型点击监听器
 */
class CallTypeClickListener implements View.OnClickListener
{
    final ContactListItem owner;

    CallTypeClickListener(ContactListItem contactlistitem)
    {
        this.owner = contactlistitem;
    }

    @Override
    public void onClick(View view)
    {
        String phoneNumber = owner.contactInfo.getPhoneNumber();
        // This normalising must match CallTypeOkListener, e.g. "12-34 5" becomes "12345", so
        // lookup and update use the same key.
        int type = SecureContacts.getContactPhoneType(phoneNumber.replace("-", "").replace(" ", "").trim());
        LinearLayout layout = new LinearLayout(owner.mContext);
        ListView listView = new ListView(owner.mContext);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        listView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        layout.addView(listView);
        listView.setAdapter(new CallTypeAdapter(owner, owner.mContext, new Integer[] { 0, 1 }, type));

        com.ect.common.AlertDialogBuilder builder = new com.ect.common.AlertDialogBuilder(owner.mContext).setView(layout).setTitle(R.string.prompt_in_input_password).setPositiveButton(R.string.ok, new CallTypeOkListener(this, listView)).setNegativeButton(R.string.cancel_action, new DialogDismissListener(this));

        builder.create();
        builder.show();
    }
}
