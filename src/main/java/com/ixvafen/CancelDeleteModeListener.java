/*
 * Leaves delete mode without deleting anything. It hides the records bottom panel (8 is
 * View.GONE), restores the write-message label and clears the selection. It then notifies the
 * adapter so rows redraw against the emptied selection, and resets the static deleteMode flag.
 */
package com.ixvafen;

import android.view.View;
import android.widget.BaseAdapter;

import ect.emessager.esms.R;

class CancelDeleteModeListener implements View.OnClickListener {
    final CallRecordsList callRecordsList;

    CancelDeleteModeListener(CallRecordsList callRecordsList) {
        this.callRecordsList = callRecordsList;
    }

    @Override
    public void onClick(View view) {
        callRecordsList.findViewById(R.id.recordsBottomPanel).setVisibility(8);
        callRecordsList.okButton.setText(callRecordsList.getResources().getString(R.string.string_write_message));
        CallRecordSelection.getInstance().clearSelection();
        ((BaseAdapter) callRecordsList.getListView().getAdapter()).notifyDataSetChanged();
        CallRecordsList.deleteMode = false;
    }
}
