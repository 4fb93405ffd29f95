/*
 * Cancel button of the call-type dialog; it only dismisses the dialog, so no type change is
 * written.
 */
package com.ixvafen;

import android.content.DialogInterface;

/**
 * 联系人列表项类型对话框取消监听器
 */
class DialogDismissListener implements DialogInterface.OnClickListener
{
    final CallTypeClickListener owner;

    DialogDismissListener(CallTypeClickListener listener)
    {
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
