/*
 * When the full-screen dialog is cancelled, copies its full_reply_text into the compose activity's
 * main editor and syncs the encrypt button image and editor enabled state with encryptState. It
 * never calls dismiss itself, because Android's Dialog.cancel already closes the dialog.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import ect.emessager.esms.R;

class CancelSaveNoDismissListener implements DialogInterface.OnCancelListener {
    final FullScreenEditorClickListener owner;

    CancelSaveNoDismissListener(FullScreenEditorClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public void onCancel(DialogInterface dialog) {
        String str = ((EditText) view.findViewById(R.id.full_reply_text))
                .getText().toString();
        owner.activity.textEditor.setText(str);
        // State 0 keeps the editor editable with the encrypt image; any other value shows the
        // decrypt image and disables it.
        if (owner.activity.encryptState == 0) {
            owner.activity.encryptButton
                    .setBackgroundResource(R.drawable.encrypt_btn);
            owner.activity.textEditor.setEnabled(true);
        } else {
            owner.activity.encryptButton
                    .setBackgroundResource(R.drawable.decrypt_btn);
            owner.activity.textEditor.setEnabled(false);
        }
    }

    private final View view;
}
