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

    /**
     * Switches the list to the tapped tab. Each branch sets the list mode before building the
     * adapter, which may depend on that mode.
     */
    @Override
    public void onClick(final View view) {
        if (view == control.contactsTab || view == control.contactsTabArea) {
            ContactControl.setListMode(10);
            // Refills the shared contactItems in place, because other runnables clear and refill
            // this same list.
            ContactControl.contactItems.clear();
            ContactControl.contactItems.addAll(AddressFilter.getContacts());
            final ContactSimpleAdapter adapter = new ContactSimpleAdapter(
                    control, ContactControl.contactItems, R.layout.contact_list_item,
                    new String[] { "shownum", "username" }, new int[] {
                            R.id.number, R.id.name });
            control.listView.setAdapter(adapter);

            // With small icons, only the contacts tab background changes. The others keep their
            // current look.
            if (MmsApp.useSmallIcons(control))
                control.contactsTab.setBackgroundResource(R.drawable.contacts_icon_small);
            else {
                control.contactsTab.setBackgroundResource(R.drawable.contacts_icon);
                control.recentsTab.setBackgroundResource(R.drawable.recents_icon_1);
                control.ebuddyTab.setImageDrawable(control.getResources().getDrawable(
                        R.drawable.ebuddy_icon_1));

                control.privateTab.setBackgroundResource(R.drawable.contact_private_1);
                control.commonsTab.setBackgroundResource(R.drawable.commons_icon_1);
            }

            // A new list starts at the top.
            control.listPosition = 0;
            control.listOffset = 0;
            final String query = control.searchEdit.getText().toString();
            // A query typed under the previous tab is reapplied to the new list, and the clear
            // button is shown.
            if (query.length() > 0) {
                ContactControl.access$5600(control, query);
                control.clearSearchButton.setVisibility(View.VISIBLE);
            }

        } else if (view == control.recentsTab || view == control.recentsTabArea) {
            ContactControl.setListMode(11);
            control.listView.setAdapter(ContactControl.createListAdapter(control));

            // With small icons, no tab backgrounds change.
            if (!MmsApp.useSmallIcons(control)) {
                control.contactsTab.setBackgroundResource(R.drawable.contacts_icon_1);
                control.recentsTab.setBackgroundResource(R.drawable.recents_icon);
                control.ebuddyTab.setImageDrawable(control.getResources().getDrawable(
                        R.drawable.ebuddy_icon_1));

                control.privateTab.setBackgroundResource(R.drawable.contact_private_1);
                control.commonsTab.setBackgroundResource(R.drawable.commons_icon_1);
            }

            control.listPosition = 0;
            control.listOffset = 0;
            final String query = control.searchEdit.getText().toString();
            if (query.length() > 0) {
                ContactControl.access$5600(control, query);
                control.clearSearchButton.setVisibility(View.VISIBLE);
            }

        } else if (view == control.privateTab || view == control.privateTabArea) {
            // Mode 12 uses a cursor adapter kept in privateAdapter. Search text is not reapplied
            // here.
            ContactControl.setListMode(12);
            control.privateAdapter = new ContactCursorAdapter(control, control,
                    BlackListStore.queryBlockedPhonesFromContactsDb(control), true);
            control.listView.setAdapter(control.privateAdapter);

            // These backgrounds are set for both icon sizes, unlike the contacts and recents tabs.
            control.commonsTab.setBackgroundResource(R.drawable.commons_icon_1);
            control.privateTab.setBackgroundResource(R.drawable.contact_private);
            control.contactsTab.setBackgroundResource(R.drawable.contacts_icon_1);
            control.recentsTab.setBackgroundResource(R.drawable.recents_icon_1);

        } else if (view == control.commonsTab || view == control.commonsTabArea) {
            ContactControl.setListMode(16);
            // Mode 16 is built by createTypedAdapter with 2.
            control.listView.setAdapter(ContactControl.createTypedAdapter(control, 2));

            control.commonsTab.setBackgroundResource(R.drawable.commons_icon);
            control.privateTab.setBackgroundResource(R.drawable.contact_private_1);
            control.contactsTab.setBackgroundResource(R.drawable.contacts_icon_1);
            control.recentsTab.setBackgroundResource(R.drawable.recents_icon_1);

        } else if (view == control.clearSearchButton) {
            // The list mode stays as it is; only the adapter is rebuilt for it.
            control.searchEdit.setText(null);
            control.searchResultView.setVisibility(View.GONE);
            control.listView.setVisibility(View.VISIBLE);

            control.clearSearchButton.setVisibility(View.GONE);
            control.listPosition = 0;
            control.listOffset = 0;
            control.listView.setAdapter(ContactControl.createListAdapter(control));

        } else if (view == control.ebuddyTabArea) {
            ContactControl.setListMode(14);
            control.listView.setAdapter(ContactControl.createListAdapter(control));

            if (!MmsApp.useSmallIcons(control)) {
                control.contactsTab.setBackgroundResource(R.drawable.contacts_icon_1);
                control.recentsTab.setBackgroundResource(R.drawable.recents_icon_1);
                control.ebuddyTab.setImageDrawable(control.getResources().getDrawable(
                        R.drawable.ebuddy_icon_1));
            }
            control.listPosition = 0;
            control.listOffset = 0;
            final String query = control.searchEdit.getText().toString();
            if (query.length() > 0) {
                ContactControl.access$5600(control, query);
                control.clearSearchButton.setVisibility(View.VISIBLE);
            }
        }

        // Set after every click, including clear-search and views that matched no branch.
        control.tabChanged = true;
    }
}
