/*
 * Handles the OK button of the call records list, whose role depends on the static deleteMode
 * flag. In delete mode it deletes each selected record from the store chosen by message mode and
 * list mode, then clears the selection. It also hides the bottom panel and restores the
 * write-message label. Otherwise it opens the compose screen addressed to the selected recipients.
 */
package com.ixvafen;

import android.content.Intent;
import android.provider.CallLog;
import android.view.View;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.ComposeMessageActivity;
import ect.emessager.esms.ui.ConversationList;

import java.util.Map;

class CallRecordsClickListener implements View.OnClickListener {
    final CallRecordsList callRecordsList;

    CallRecordsClickListener(CallRecordsList callRecordsList) {
        this.callRecordsList = callRecordsList;
    }

    @Override
    public void onClick(View view) {
        if (CallRecordsList.deleteMode) {
            CallRecordSelection callrecords = CallRecordSelection.getInstance();
            // Iteration and the final clear run inside one block holding the selection's monitor,
            // so other code locking the same instance waits for both.
            synchronized (callrecords) {
                for (Map<String, Object> record : CallRecordSelection.getInstance().getSelectedRecords()) {
                    long rowId = (Long) record.get("_id");
                    // Negative ids are skipped. With message mode 0, list mode 1 deletes through
                    // CallDatabase on the UI thread, and other list modes delete straight from the
                    // system call log. Any other message mode deletes through CallDatabase. List
                    // mode 3 also removes the id from the black-list calls table.
                    if (rowId >= 0L) {
                        if (ConversationList.getMessageMode() == 0) {
                            if (CallRecordsList.mode == 1) {
                                callRecordsList.runOnUiThread(new DeleteCallRecordRunnable(this, rowId));
                            } else {
                                callRecordsList.getContentResolver().delete(
                                        CallLog.Calls.CONTENT_URI, (new StringBuilder(
                                                "_id = ")).append(rowId).toString(), null);
                            }
                        } else {
                            callRecordsList.runOnUiThread(new DeleteCallRecordOnUiRunnable(this, rowId));
                        }
                        if (CallRecordsList.mode == 3) {
                            callRecordsList.runOnUiThread(new DeleteBlackListEntryRunnable(this, rowId));
                        }
                    }
                }
                CallRecordSelection.getInstance().clearSelection();
            }
            // 8 is View.GONE.
            callRecordsList.findViewById(R.id.recordsBottomPanel).setVisibility(8);
            callRecordsList.okButton.setText(callRecordsList.getResources().getString(R.string.string_write_message));
            CallRecordsList.deleteMode = false;
        } else {
            Intent intent = ComposeMessageActivity.createIntent(callRecordsList, 0L);
            intent.putExtra("toWhom", CallRecordSelection.getInstance().getRecipients());
            callRecordsList.startActivity(intent);
        }
    }
}
