/*
 * Key listener on the conversation list that turns a Delete key press on the selected row into a
 * thread deletion, and also the dialog listener that completes it in secure mode. In mode 0 it
 * starts the deletion query through the list's query handler. In other modes it stores the row id
 * in pendingId and asks for confirmation. onClick then deletes that thread from the secure store
 * and updates the list.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.ect.common.AlertDialogBuilder;
import com.ixvafen.MessageNotifier;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.R;

class BackspaceKeyListener implements View.OnKeyListener, DialogInterface.OnClickListener {
    final ConversationList conversationList;
    /**
     * Row id of the thread awaiting confirmation; onKey sets it just before showing the dialog,
     * and onClick reads it.
     */
    private long pendingId;
    BackspaceKeyListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DEL:
                    long id = conversationList.getListView().getSelectedItemId();
                    // An id of zero or less means no usable selection, so nothing is deleted, but
                    // the key is still consumed.
                    if (id > 0) {
                        if(ConversationList.getMessageMode() == 0){
                            ConversationList.startQuery(id, conversationList.queryHandler);
                        }else{
                            pendingId = id;
                            new AlertDialogBuilder(conversationList).setTitle(R.string.confirm_dialog_title)
                                    .setMessage(R.string.delete_conversation).setPositiveButton(R.string.delete, this)
                                    .setNegativeButton(R.string.no, null).show();
                        }
                    }
                    return true;
            }
        }
        // Key-up events and other keys return false, so the list handles them normally.
        return false;
    }

    /** The secure-box thread goes once the user confirms, as from the thread menu. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SecureSmsStore.deleteThreadById(conversationList, pendingId) > 0) {
            // MessageNotifier is told only when the store reports at least one deleted row.
            MessageNotifier.onThreadDeleted(pendingId);
        }
        // The list is updated even when nothing was deleted.
        conversationList.updateList();
    }
}
