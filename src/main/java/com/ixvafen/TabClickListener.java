/*
 * Handles taps on the contact screen's tab buttons, their tab layouts and the clear-search button,
 * matching the tapped view by identity to choose a branch. Each tab branch sets the static list
 * type, installs a new adapter on the list view and swaps the tab icons. The all, recent and
 * register tabs also reset the list position and offset and reapply any search text. Every tap
 * ends by setting tabChanged, even when no branch matched.
 */
package com.ixvafen;

import android.view.View;

import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.conversation.AddressFilter;

class TabClickListener implements View.OnClickListener {
    final ContactControl control;

    TabClickListener(final ContactControl control) {
        this.control = control;
    }

    @Override
    public void onClick(final View view) {
        // The all-contacts tab (type 10) builds its adapter here instead of through createAdapter,
        // mapping the "shownum" and "username" keys onto the number and name views.
        if (view == control.btnallusers || view == control.layout_contact_tab_all) {
            ContactControl.setListType(10);
            // Refills the shared contactList in place, because other runnables clear and refill
            // this same list.
            ContactControl.contactList.clear();
            ContactControl.contactList.addAll(AddressFilter.getContacts());
            final ContactSimpleAdapter adapter = new ContactSimpleAdapter(
                    control, ContactControl.contactList, R.layout.contact_list_item,
                    new String[] { "shownum", "username" }, new int[] {
                            R.id.number, R.id.name });
            control.listView.setAdapter(adapter);

            // When isSecureDisabled returns true, only the all-contacts icon changes, to its small
            // form. Otherwise every tab icon is set: this tab's to its active form and the rest to
            // their _1 forms.
            if (MmsApp.isSecureDisabled(control))
                control.btnallusers.setBackgroundResource(R.drawable.contacts_icon_small);
            else {
                control.btnallusers.setBackgroundResource(R.drawable.contacts_icon);
                control.btnRecent.setBackgroundResource(R.drawable.recents_icon_1);
                control.btnRegister.setImageDrawable(control.getResources().getDrawable(
                        R.drawable.ebuddy_icon_1));

                control.btnPrivate.setBackgroundResource(R.drawable.contact_private_1);
                control.btnCommon.setBackgroundResource(R.drawable.commons_icon_1);
            }

            control.listPosition = 0;
            control.listOffset = 0;
            // A non-empty search text is reapplied to the new list and the clear button is shown.
            // An empty text leaves the full list and the button's visibility unchanged.
            final String query = control.searchEdit.getText().toString();
            if (query.length() > 0) {
                control.filterContacts(query);
                control.clearSearchButton.setVisibility(View.VISIBLE);
            }

        } else if (view == control.btnRecent || view == control.layout_contact_tab_recents) {
            // The recent tab (type 11) uses createAdapter, and when isSecureDisabled returns true
            // it leaves every icon as it was.
            ContactControl.setListType(11);
            control.listView.setAdapter(ContactControl.createAdapter(control));

            if (!MmsApp.isSecureDisabled(control)) {
                control.btnallusers.setBackgroundResource(R.drawable.contacts_icon_1);
                control.btnRecent.setBackgroundResource(R.drawable.recents_icon);
                control.btnRegister.setImageDrawable(control.getResources().getDrawable(
                        R.drawable.ebuddy_icon_1));

                control.btnPrivate.setBackgroundResource(R.drawable.contact_private_1);
                control.btnCommon.setBackgroundResource(R.drawable.commons_icon_1);
            }

            control.listPosition = 0;
            control.listOffset = 0;
            final String query = control.searchEdit.getText().toString();
            if (query.length() > 0) {
                control.filterContacts(query);
                control.clearSearchButton.setVisibility(View.VISIBLE);
            }

        } else if (view == control.btnPrivate || view == control.layout_contact_tab_private) {
            // Mode 12 uses a cursor adapter kept in mCursorAdaptor. Search text is not reapplied
            // here.
            ContactControl.setListType(12);
            // The true flag is CursorAdapter's autoRequery, so the adapter re-queries its cursor
            // when the underlying content changes.
            control.mCursorAdaptor = new ContactCursorAdapter(control, control,
                    BlackListStore.queryBlockedPhonesFromContactsDb(control), true);
            control.listView.setAdapter(control.mCursorAdaptor);

            // The private and common tabs set every icon whatever isSecureDisabled returns, and
            // neither resets the position or reapplies search text.
            control.btnCommon.setBackgroundResource(R.drawable.commons_icon_1);
            control.btnPrivate.setBackgroundResource(R.drawable.contact_private);
            control.btnallusers.setBackgroundResource(R.drawable.contacts_icon_1);
            control.btnRecent.setBackgroundResource(R.drawable.recents_icon_1);
            control.btnRegister.setImageDrawable(control.getResources().getDrawable(
                    R.drawable.ebuddy_icon_1));

        } else if (view == control.btnCommon || view == control.layout_contact_tab_common) {
            ContactControl.setListType(16);
            // Mode 16 is built by createAdapter with type 2.
            control.listView.setAdapter(ContactControl.createAdapter(control, 2));

            control.btnCommon.setBackgroundResource(R.drawable.commons_icon);
            control.btnPrivate.setBackgroundResource(R.drawable.contact_private_1);
            control.btnallusers.setBackgroundResource(R.drawable.contacts_icon_1);
            control.btnRecent.setBackgroundResource(R.drawable.recents_icon_1);
            control.btnRegister.setImageDrawable(control.getResources().getDrawable(
                    R.drawable.ebuddy_icon_1));

        } else if (view == control.clearSearchButton) {
            // The clear button never calls setListType, so the rebuilt adapter keeps the current
            // list type while the search is emptied and the list is shown again.
            control.searchEdit.setText(null);
            control.emptyView.setVisibility(View.GONE);
            control.listView.setVisibility(View.VISIBLE);

            control.clearSearchButton.setVisibility(View.GONE);
            control.listPosition = 0;
            control.listOffset = 0;
            control.listView.setAdapter(ContactControl.createAdapter(control));

        } else if (view == control.layout_contact_tab_register) {
            // The register tab (type 14) follows the recent tab's steps, but marks its own icon as
            // active through setImageDrawable rather than a background resource.
            ContactControl.setListType(14);
            control.listView.setAdapter(ContactControl.createAdapter(control));

            if (!MmsApp.isSecureDisabled(control)) {
                control.btnallusers.setBackgroundResource(R.drawable.contacts_icon_1);
                control.btnRecent.setBackgroundResource(R.drawable.recents_icon_1);
                control.btnRegister.setImageDrawable(control.getResources().getDrawable(
                        R.drawable.ebuddy_icon));

                control.btnPrivate.setBackgroundResource(R.drawable.contact_private_1);
                control.btnCommon.setBackgroundResource(R.drawable.commons_icon_1);
            }
            control.listPosition = 0;
            control.listOffset = 0;
            final String query = control.searchEdit.getText().toString();
            if (query.length() > 0) {
                control.filterContacts(query);
                control.clearSearchButton.setVisibility(View.VISIBLE);
            }
        }

        control.tabChanged = true;
    }
}
