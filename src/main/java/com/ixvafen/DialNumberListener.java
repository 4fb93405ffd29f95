package com.ixvafen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class DialNumberListener implements
DialogInterface.OnClickListener {

    final CallListItem item;

    DialNumberListener(CallListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        try {
            // Any failure starting the call, including a missing CALL_PHONE permission, is caught
            // and reported to the user with a short message.
            Intent intent = new Intent("android.intent.action.CALL",
                    Uri.parse("tel://" + item.record.getNumber()));

            item.mContext.startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(item.mContext, "Unable to place the call",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
