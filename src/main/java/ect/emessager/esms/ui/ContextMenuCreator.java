/*
 * Builds the long-press menu for the conversation row under the adapter's cursor. In mode 0 the
 * conversation is read straight from the cursor; in other modes it comes from the cached lookup.
 * No menu is built for a missing cursor, conversation or recipient list, or when the first
 * recipient has one fixed number. The item ids are 0 delete, 1 view, 2 view contact and 3 add to
 * contacts.
 */
package ect.emessager.esms.ui;

import android.database.Cursor;
import android.telephony.PhoneNumberUtils;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.ContactList;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.misc.ConfigDelegate;
import ect.emessager.esms.misc.NumberFormatter;

class ContextMenuCreator implements View.OnCreateContextMenuListener {
    final ConversationList conversationList;
    ContextMenuCreator(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Cursor cursor = conversationList.adapter.getCursor();
        AdapterView.AdapterContextMenuInfo info;
        // A negative position means the cursor is not on a row, so there is no conversation to
        // describe.
        if ((cursor == null) || (cursor.getPosition() < 0)) {
            return;
        }
        Conversation conv;
        if (ConversationList.getMessageMode() == 0) {
            conv = Conversation.getFromCursor(conversationList, cursor);
        } else {
            conv = Conversation.getFromCursorCached(conversationList, cursor);
        }
        if (conv == null) {
            return;
        }

        ContactList recipients = conv.getRecipients();
        // Only the first recipient is compared with the fixed number. If it matches, no menu is
        // shown at all.
        if ((recipients == null) || recipients.get(0).getNumber().equals("+8600000000001")) {
            return;
        }
        // The header lists all recipients' display names, separated by commas.
        menu.setHeaderTitle(recipients.joinDisplayNames("," ));
        info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        menu.add(0, 1, 0, R.string.menu_view);
        // simNum is the first recipient's number normalized with the SIM info, and it controls
        // whether the contact items below are offered.
        String simNum = NumberFormatter.normalize(ConfigDelegate.getSimInfo(conversationList),recipients.get(0).getNumber());
        // Delete is offered unless the first recipient equals this second fixed number under
        // PhoneNumberUtils.compare, which tolerates formatting differences.
        if(!PhoneNumberUtils.compare(conv.getRecipients().get(0).getNumber(), "+8600000000000")){
            menu.add(0, 0, 0, R.string.menu_delete);// 删除
        }
        // Contact items appear only for a single recipient with a non-null normalized number other
        // than the fixed one. hasPersonId chooses "view contact" for a known contact and "add to
        // contacts" otherwise.
        if(simNum!=null&&!simNum.equals("+8600000000000")&&recipients.size() == 1){
            boolean contactExits = recipients.get(0).hasPersonId();
            if (contactExits) {
                menu.add(0, 2, 0, R.string.menu_view_contact);
            } else {
                menu.add(0, 3, 0, R.string.menu_add_to_contacts);
            }
        }
    }
}
