package ect.emessager.esms.ui;

import android.view.KeyEvent;
import android.view.View;

import com.ixvafen.SecureSmsStore;

class BackspaceKeyListener implements View.OnKeyListener {
    final ConversationList conversationList;
    BackspaceKeyListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DEL:
                    long id = conversationList.getListView().getSelectedItemId();
                    if (id > 0) {
                        if(ConversationList.getMessageMode() == 0){
                            ConversationList.startQuery(id, conversationList.queryHandler);
                        }else{
                            SecureSmsStore.confirmDelete(conversationList, id);
                        }
                    }
                    return true;
            }
        }
        return false;
    }
}
