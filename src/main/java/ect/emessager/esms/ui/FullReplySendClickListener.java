/*
 * Send button of the full-reply dialog: copies its text to the compose editor, triggers the
 * activity's normal send, then closes the dialog.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.widget.EditText;

import ect.emessager.esms.R;

class FullReplySendClickListener implements View.OnClickListener {
    final ComposeMessageActivity owner;
    private final View root;

    FullReplySendClickListener(ComposeMessageActivity callback, View landView) {
        this.owner = callback;
        this.root = landView;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the text is empty, or when a recipients editor exists but holds only
        // whitespace; without a recipients editor only the text is checked.
        if (!((EditText)root.findViewById(R.id.full_reply_text)).getText().toString().equals("")
                && ((owner.recipientsEditor == null) || !owner.recipientsEditor.getText().toString().trim().equals(""))) {
            // Copied first so onSendClicked runs with the dialog text in the compose editor.
            owner.textEditor.setText(((EditText)root.findViewById(R.id.full_reply_text)).getText().toString());
            owner.onSendClicked();
            owner.fullInputDialog.dismiss();
        }
    }
}
