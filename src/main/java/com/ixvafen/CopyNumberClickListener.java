/*
 * Copies the item's phone number to the clipboard and shows the add_to_clipboard toast.
 */
package com.ixvafen;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;

class CopyNumberClickListener implements View.OnClickListener {
    final ContactListItem item;

    CopyNumberClickListener(final ContactListItem listItem) {
        item = listItem;
    }

    @Override
    public void onClick(final View v) {

        // This is the text-only android.text.ClipboardManager, so setText takes the number
        // directly and no ClipData is built.
        final ClipboardManager clipboard = (ClipboardManager) item.mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(item.contactInfo.getPhoneNumber());

        final Toast toast = new Toast(item.mContext);
        Toast.makeText(item.mContext,
                item.getResources().getString(R.string.add_to_clipboard),
                Toast.LENGTH_LONG).show();
    }
}
