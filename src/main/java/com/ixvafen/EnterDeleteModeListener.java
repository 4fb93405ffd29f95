/*
 * Switches the call records screen into delete mode. It shows a hint toast, sets the static
 * deleteMode flag that CallRecordsClickListener checks, makes the bottom panel visible and
 * relabels the OK button as delete.
 */
package com.ixvafen;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;

class EnterDeleteModeListener implements View.OnClickListener {
    final CallRecordsList callRecordsList;

    EnterDeleteModeListener(CallRecordsList callRecordsList) {
        this.callRecordsList = callRecordsList;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(callRecordsList, callRecordsList.getResources().getString(R.string.string_delete_call_record_toast), Toast.LENGTH_LONG).show();
        CallRecordsList.deleteMode = true;
        // 8 and 0 are View.GONE and View.VISIBLE; a panel that is already visible is left as it
        // is.
        if (callRecordsList.bottomPanel.getVisibility() == 8) {
            callRecordsList.bottomPanel.setVisibility(0);
        }
        callRecordsList.okButton.setText(callRecordsList.getResources().getString(R.string.string_delete));
    }
}
