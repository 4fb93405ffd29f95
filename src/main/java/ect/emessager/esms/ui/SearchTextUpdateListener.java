/*
 * Updates a search-result title when a contact's data changes. It looks up the TextView stored for
 * that contact in activity.contactViews and writes the new name and number into it.
 */
package ect.emessager.esms.ui;

import android.widget.TextView;

import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.conversation.ContactChangeListener;

class SearchTextUpdateListener implements ContactChangeListener {
    final SearchActivity activity;

    SearchTextUpdateListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(final Contact contact) {
        final TextView view = (TextView) activity.contactViews.get(contact);

        // A contact with no stored view gets no update.
        if (view != null) {
            view.setText(contact.getNameAndNumber());
        }
    }
}
