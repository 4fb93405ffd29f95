/*
 * Runs when the full-reply dialog closes: copies its text into the compose editor and sets the
 * compose encrypt button icon and editor enabled state to match encryptState.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import ect.emessager.esms.R;

class FullReplyDismissListener implements DialogInterface.OnDismissListener {
    final ComposeMessageActivity owner;
    private final View root;

    FullReplyDismissListener(ComposeMessageActivity callback, View landView) {
        this.owner = callback;
        this.root = landView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Read before anything else changes, so the compose editor receives exactly the dialog
        // text, ciphertext included.
        String landscapeText = ((EditText)root.findViewById(R.id.full_reply_text)).getText()
                .toString();

        //保存当前文本
        owner.textEditor.setText(landscapeText);
        // State 0 leaves the text editable with the encrypt icon; any other value locks the editor
        // and shows the decrypt icon.
        if(owner.encryptState == 0)
        {
            owner.encryptButton.setBackgroundResource(R.drawable.encrypt_btn);
            owner.textEditor.setEnabled(true);
        }
        else
        {
            owner.encryptButton.setBackgroundResource(R.drawable.decrypt_btn);
            owner.textEditor.setEnabled(false);
        }

        owner.fullInputDialog.dismiss();
    }
}
