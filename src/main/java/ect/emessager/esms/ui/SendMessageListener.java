/*
 * Sends the message from the full-screen dialog. It copies the dialog text into the main editor,
 * syncs the encrypt button and editor state, calls the activity's onSendClicked and closes the
 * dialog. A blank recipients field blocks sending with a toast.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.esms.R;

class SendMessageListener implements View.OnClickListener {
    final FullScreenEditorClickListener owner;

    SendMessageListener(FullScreenEditorClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public void onClick(View v) {
        // Sends only when the dialog text is non-empty and the recipients editor is absent or not
        // blank after trimming.
        if ((!((EditText) view.findViewById(R.id.full_reply_text)).getText()
                .toString().equals(""))
                && ((owner.activity.recipientsEditor == null) || (!owner.activity.recipientsEditor.getText()
                        .toString().trim().equals("")))) {
            String str = ((EditText) view.findViewById(R.id.full_reply_text))
                    .getText().toString();
            // The main editor must hold the dialog's text before onSendClicked runs, because the
            // dialog field is not passed to it.
            owner.activity.textEditor.setText(str);
            // State 0 keeps the editor editable with the encrypt image; otherwise it is disabled
            // with the decrypt image.
            if (owner.activity.encryptState == 0) {
                owner.activity.encryptButton
                        .setBackgroundResource(R.drawable.encrypt_btn);
                owner.activity.textEditor.setEnabled(true);
            } else {
                owner.activity.encryptButton
                        .setBackgroundResource(R.drawable.decrypt_btn);
                owner.activity.textEditor.setEnabled(false);
            }
            owner.activity.onSendClicked();
            // Dismissing also fires DismissSaveListener, which copies the same text into the main
            // editor again.
            owner.activity.fullInputDialog.dismiss();
        } else if ((owner.activity.recipientsEditor != null)
                && (owner.activity.recipientsEditor.getText().toString().trim().equals(""))) {
            // Reached when the recipients editor exists and is blank. Empty text with recipients
            // present, or with no recipients editor, matches neither branch and does nothing.
            @SuppressWarnings("unused")
            Toast t = new Toast(owner.activity);
            t = Toast.makeText(
                    owner.activity,
                    owner.activity.getResources().getString(
                            R.string.string_sms_contact_toast),
                    Toast.LENGTH_LONG);
            t.show();
        }
    }

    private final View view;
}
