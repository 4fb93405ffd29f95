package com.ixvafen;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks the tapped row of the share screen.
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final SelectNumberEditActivity owner;

    ShareItemClickListener(SelectNumberEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedPosition = position;
    }
}
