/*
 * Click listener on the delete dialog's checkbox. On each click it copies the checked state into
 * the delete listener's locked flag, so the later deletion uses the current choice.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.widget.CheckBox;

class PrivateCheckClickListener implements View.OnClickListener {
    private final CheckBox checkBox;
    private final DeleteConversationClickListener listener;
    PrivateCheckClickListener(DeleteConversationClickListener listener, CheckBox checkBox) {
        this.listener = listener;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        listener.setLocked(checkBox.isChecked());
    }
}
