package com.ixvafen;

import android.view.View;

/**
 * Row tap in the black-list call log, whose rows have no actions: it checks or unchecks the row.
 */
class BlockClickListener implements View.OnClickListener {
    final CallListItem item;

    BlockClickListener(CallListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onClick(item.findViewById(ect.emessager.esms.R.id.contact_choice));
    }
}
