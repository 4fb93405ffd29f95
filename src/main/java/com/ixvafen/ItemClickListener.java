package com.ixvafen;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a call row opens or closes its drop list, as a tap on its middle does.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final CallRecordsList owner;

    ItemClickListener(CallRecordsList owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        View middle = view.findViewById(ect.emessager.esms.R.id.middleBtn);
        if (middle != null) {
            ((CallListItem) view).onClick(middle);
        }
    }
}
