/*
 * Positive-button handler of the key dialog opened by EncryptToggleClickListener. It takes the
 * typed key, and when its length is 1 to 32 stores it on the activity, AES-encrypts the captured
 * text with it and locks both editors showing the ciphertext. Any other length shows a toast and
 * empties the activity's key instead.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ect.common.AesCipher;

import ect.emessager.esms.R;
import com.ixvafen.SecureSmsStore;
import security.Setting.util.DecryptDialogHelper;

class DecryptConfirmListener implements DialogInterface.OnClickListener {
    final EncryptToggleClickListener owner;
    private final DecryptDialogHelper helper;
    /**
     * Text captured when the dialog was opened; this, not the editor's current content, is what
     * gets encrypted.
     */
    private final String keyword;
    private final EditText input;
    private final Button button;

    DecryptConfirmListener(EncryptToggleClickListener landView,
            DecryptDialogHelper dialogHelper, String contentText,
            EditText landScapeTextView, Button landScapeButton) {
        this.owner = landView;
        this.helper = dialogHelper;
        this.keyword = contentText;
        this.input = landScapeTextView;
        this.button = landScapeButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.cipherKey = helper.getInputText();
        // Accepts 1 to 32 characters; e.g. an empty entry or a 33-character key takes the toast
        // branch.
        if(owner.owner.cipherKey.length() <= 32 && owner.owner.cipherKey.length() > 0)
        {
            owner.owner.originalText = keyword;

            AesCipher cipher = new AesCipher("AES", "SHA1PRNG", SecureSmsStore.getCipherBits(owner.owner));
            try {
                String encrypted = cipher.encrypt(owner.owner.cipherKey, keyword);
                owner.owner.textEditor.setText(encrypted);
                input.setText(encrypted);
                input.setEnabled(false);
                // Both editors are disabled so the ciphertext cannot be edited, and encryptState 1
                // routes the next toggle click to the decrypt branch of
                // EncryptToggleClickListener.
                owner.owner.textEditor.setEnabled(false);
                //显示解密状态的button
                button.setText(owner.owner.getResources().getString(R.string.decrypt_string));
                owner.owner.encryptButton.setBackgroundResource(R.drawable.decrypt_btn);
                owner.owner.encryptState = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached whether or not encryption threw; in the throwing case the editors and state
            // stay as they were.
            dialog.dismiss();
        }
        else
        {
            new Toast(owner.owner);
            Toast.makeText(owner.owner, owner.owner.getResources().getString(R.string.wrong_keyword_string), Toast.LENGTH_LONG)
                    .show();
            // An empty key makes the next toggle click look for a stored key or show this dialog
            // again rather than reuse the rejected one.
            owner.owner.cipherKey = "";
        }
    }
}
