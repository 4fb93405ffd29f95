/*
 * Dialog click handler that empties the item's inputText, whichever dialog button was pressed.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class ClearTextListener implements DialogInterface.OnClickListener {
    final MessageListItem item;

    ClearTextListener(MessageListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        item.inputText = "";
    }
}
