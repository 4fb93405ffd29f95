package com.ixvafen;

import android.view.View;

/**
 * Switches ContactView to the tapped list: 1 private, 2 black, 4 white. The tapped tab is shown
 * selected.
 */
class ContactTypeClickListener implements View.OnClickListener {
    final ContactView view;

    ContactTypeClickListener(ContactView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v == view.privateUserLayout) {
            ContactView.setListType(1);
        } else if (v == view.blackUserLayout) {
            ContactView.setListType(2);
        } else {
            ContactView.setListType(4);
        }
        view.privateUserLayout.setSelected(v == view.privateUserLayout);
        view.blackUserLayout.setSelected(v == view.blackUserLayout);
        view.whiteUserLayout.setSelected(v == view.whiteUserLayout);
        view.refreshList();
    }
}
