/*
 * Empties both the dialog field and the main editor and resets encryptState to 0. It also
 * re-enables both editors, returns the encrypt button image and toggle label to their encrypt
 * form, and closes the dialog.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.esms.R;

class ClearMessageListener implements View.OnClickListener {
    final FullScreenEditorClickListener owner;

    ClearMessageListener(FullScreenEditorClickListener owner, View view, EditText editText) {
        this.owner = owner;
        this.view = view;
        this.editText = editText;
    }

    public void onClick(View v) {

        ((EditText) view.findViewById(R.id.full_reply_text)).setText("");
        owner.activity.textEditor.setText("");
        owner.activity.encryptState = 0;

        owner.activity.textEditor.setEnabled(true);
        editText.setEnabled(true);
        Button btn;
        // btn_full_decrypt is the dialog's encrypt/decrypt toggle; its label goes back to
        // encrypt_string.
        btn = (Button) view
                .findViewById(R.id.btn_full_decrypt);
        Button btnOut;
        owner.activity.encryptButton
                .setBackgroundResource(R.drawable.encrypt_btn);
        btnOut = (Button) btn;
        btnOut.setText((owner.activity.getResources()
                .getString(R.string.encrypt_string)));

        // Dismissing fires the dialog's dismiss listener, which copies the now-empty field into
        // the main editor once more.
        owner.activity.fullInputDialog.dismiss();
    }

    private final View view;
    private final EditText editText;
}
