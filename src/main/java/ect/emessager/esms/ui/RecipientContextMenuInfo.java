package ect.emessager.esms.ui;

import android.view.ContextMenu;

import ect.emessager.esms.conversation.Contact;

/**
 * The recipient under a long press in the recipients editor.
 */
public class RecipientContextMenuInfo implements ContextMenu.ContextMenuInfo {
    final Contact contact;

    RecipientContextMenuInfo(Contact contact) {
        this.contact = contact;
    }
}
