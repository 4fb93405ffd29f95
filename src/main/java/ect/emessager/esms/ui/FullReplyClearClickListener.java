/*
 * Clear button of the full-reply dialog: empties both editors, drops the cipher key, resets the
 * encrypt state and button label, then closes the dialog.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.esms.R;

class FullReplyClearClickListener implements View.OnClickListener {
    final ComposeMessageActivity owner;
    private final View root;

    FullReplyClearClickListener(ComposeMessageActivity callback, View landView) {
        this.owner = callback;
        this.root = landView;
    }

    @Override
    public void onClick(View v) {
        ((EditText)root.findViewById(R.id.full_reply_text)).setText("");
        owner.textEditor.setText("");
        // With the key empty, the next encrypt click looks up a stored key or asks for one again.
        owner.cipherKey = "";
        // State 0 keeps the dismiss handler and toggle in step with the now plain, empty text.
        owner.encryptState = 0;
        Button btnEncrypt = (Button) root.findViewById(R.id.btn_full_decrypt);
        btnEncrypt.setText(owner.getResources().getString(R.string.encrypt_string));
        owner.fullInputDialog.dismiss();
    }
}
