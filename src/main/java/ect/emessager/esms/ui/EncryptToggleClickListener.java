/*
 * Click handler for the encrypt/decrypt button of the full-reply view, switching its text between
 * plain text and AES ciphertext. The activity's encryptState selects the path: 0 encrypts, any
 * other value decrypts. Encryption uses the activity's cipherKey when set, else a key from
 * SecureSmsStore when its setting flag is 2, else opens a key dialog whose listeners reach back
 * through this object's owner field. cipherKey, originalText and encryptState on the activity are
 * shared with those listeners and the other full-reply handlers.
 */
package ect.emessager.esms.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ect.common.AesCipher;
import com.ect.common.AlertDialogBuilder;
import com.ect.common.BaseDialog;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.IMManager;
import security.Setting.util.DecryptDialogHelper;

class EncryptToggleClickListener implements View.OnClickListener {
    final ComposeMessageActivity owner;
    /**
     * The full-reply layout; its full_reply_text editor and btn_full_decrypt button are looked up
     * on each use rather than held.
     */
    private final View root;
    /**
     * Landscape editor and button passed on to DecryptConfirmListener; the stored-key branch also
     * updates them directly.
     */
    private final EditText input;
    private final Button decryptButton;

    EncryptToggleClickListener(ComposeMessageActivity callback,
            View landScapeView, EditText landScapeTextView,
            Button landScapeButton) {
        this.owner = callback;
        this.root = landScapeView;
        this.input = landScapeTextView;
        this.decryptButton = landScapeButton;
    }

    @Override
    public void onClick(View v) {
        // Checked first, against the static activity instance rather than owner, so an unsupported
        // build never reaches the content checks.
        if (!ComposeMessageActivity.isEncryptionSupported(ComposeMessageActivity.instance)) {
            Toast encryptmessage = new Toast(owner);
            encryptmessage.makeText(owner, owner.getResources().getString(R.string.current_version_can_not_use), Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // 加密不可用的时候，若有人数大于1，则提示相关信息
        if ((owner.attachedMedia != null)
                || (owner.extraRecipientCount > 0)
                || (owner.attachedFile != null))
        {
            // Any attached media, attached file or positive extraRecipientCount blocks encryption
            // here and returns before any state changes.
            Toast encryptmessage = new Toast(owner);
            encryptmessage.makeText(owner, owner.getResources().getString(R.string.encrypt_message_can_not_be_functional), Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // Empty text returns without doing anything, not even the IMManager update at the end.
        String contentText = ((EditText)root.findViewById(R.id.full_reply_text)).getText().toString();
        if(contentText.equals(""))
        {
            return;
        }

        if(owner.encryptState == 0)
        {
            // A key set by an earlier dialog or stored lookup is reused without asking again.
            if(owner.cipherKey != null && owner.cipherKey.length() != 0)
            {
                owner.originalText = contentText;

                AesCipher cipher = new AesCipher("AES", "SHA1PRNG", SecureSmsStore.getCipherBits(owner));
                try {
                    String encrypted = cipher.encrypt(owner.cipherKey, contentText);
                    ((EditText)root.findViewById(R.id.full_reply_text)).setText(encrypted);
                    ((EditText)root.findViewById(R.id.full_reply_text)).setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the full-reply button label changes here; FullReplyDismissListener sets the
                // activity's encryptButton icon from encryptState when the dialog closes.
                Button btnEncrypt = (Button) root.findViewById(R.id.btn_full_decrypt);
                btnEncrypt.setText(owner.getResources().getString(R.string.decrypt_string));

                owner.encryptState = 1;
            }
            else
            { // No key yet: use the stored one or ask the user for one
                // Only flag value 2 uses a stored key; any other value falls through to the key
                // dialog.
                int setting = SecureSmsStore.getSettingFlag(owner);
                if (setting == 2) {
                    // The number in the recipients editor is preferred; otherwise the first
                    // recipient of the loaded conversation is used, and null is passed when there
                    // is no conversation.
                    if ((owner.recipientsEditor != null) && (owner.recipientsEditor.getRecipientNumber() != null))
                        owner.cipherKey = SecureSmsStore.getCipherKey(owner, owner.recipientsEditor.getRecipientNumber());
                    else
                        owner.cipherKey = SecureSmsStore.getCipherKey(owner, owner.conversation == null ? null
                                : owner.conversation.getRecipients().get(0).getNumber());

                    // Unlike the branch above, this one writes the ciphertext to both the compose
                    // editor and the landscape input and disables both.
                    owner.originalText = contentText;
                    AesCipher cipher = new AesCipher("AES", "SHA1PRNG", SecureSmsStore.getCipherBits(owner));
                    try {
                        String encrypted = cipher.encrypt(owner.cipherKey, contentText);
                        owner.textEditor.setText(encrypted);
                        input.setText(encrypted);
                        input.setEnabled(false);
                        owner.textEditor.setEnabled(false);
                        decryptButton.setText(owner.getResources().getString(R.string.decrypt_string));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    owner.encryptButton.setBackgroundResource(R.drawable.decrypt_btn);
                    owner.encryptState = 1;
                    // Returns before the IMManager update at the end of the method.
                    return;
                }
                // The layout is built first; the calls below then adjust its key field, hint,
                // second row and toggle before it is placed in the dialog.
                DecryptDialogHelper dialogHelper = DecryptDialogHelper.getInstance();
                LinearLayout view = dialogHelper.createLayout(owner);

                EditText keyMask = dialogHelper.getKeyEditText();
                keyMask.setTransformationMethod(
                                PasswordTransformationMethod.getInstance());

                keyMask.setHint(owner.getResources().getString(R.string.register_user_tips_for_keyinput));
                dialogHelper.setHintVisibility(View.GONE);
                dialogHelper.setSecondRowVisibility(View.VISIBLE);
                dialogHelper.getKeyEditText().setKeyListener(owner.maskedKeyListener);

                ImageButton imgKeyMaskToggle = dialogHelper.getToggleButton();
                imgKeyMaskToggle.setVisibility(View.VISIBLE);
                imgKeyMaskToggle.setOnClickListener(new KeyMaskToggleClickListener(this, dialogHelper));

                AlertDialogBuilder builder1 = new AlertDialogBuilder(owner);
                // The positive button gets contentText as read now, so the text encrypted is the
                // one present when the dialog opened; the negative button's listener takes no
                // action.
                BaseDialog dialog = builder1.setView(view).setTitle(owner.getResources().getString(R.string.encrypt_string))
                        .setPositiveButton(owner.getResources().getString(R.string.ok), new DecryptConfirmListener(this, dialogHelper, contentText, input, decryptButton))
                        .setNegativeButton(owner.getResources().getString(R.string.cancel), new NoOpCancelListener(this)).create();

                // The focus listener needs the created dialog, so it is attached after create()
                // and before show().
                dialogHelper.getKeyEditText().setOnFocusChangeListener(new DialogFocusListener(this, dialog));
                dialog.show();
            }
        }
        else
        { //点击解密按钮，判断解密结果
            // Decryption tries up to three ways in order: the fixed key, then cipherKey when set,
            // then decryptWithUserKey with cipherKey; each later one runs only while the result is
            // still null or empty.
            AesCipher cipher = new AesCipher("AES", "SHA1PRNG", SecureSmsStore.getCipherBits(owner));
            String decrypted = "";
            try {
                //首先判断固定秘钥有没有解密成功
                decrypted = cipher.decrypt("FIXED_KEY_PLACEHOLDER", contentText);
                if ((decrypted == null || decrypted.length() == 0)
                        && owner.cipherKey != null && owner.cipherKey.length() != 0)
                {
                    decrypted = cipher.decrypt(owner.cipherKey, contentText);
                }
                if(decrypted == null || decrypted.length() == 0)
                {
                    //固定秘钥解密失败后，使用自定秘钥解密
                    AesCipher cipher2 = new AesCipher("AES", "SHA1PRNG", SecureSmsStore.getCipherBits(owner));
                    decrypted = cipher2.decryptWithUserKey(owner.cipherKey, contentText);
                }

                ((EditText)root.findViewById(R.id.full_reply_text)).setText(decrypted);
                ((EditText)root.findViewById(R.id.full_reply_text)).setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The label goes back to the encrypt text and state 0 sends the next click down the
            // encrypt path; cipherKey is kept, so re-encrypting needs no dialog.
            Button btnEncrypt = (Button) root.findViewById(R.id.btn_full_decrypt);
            btnEncrypt.setText(owner.getResources().getString(R.string.transport_encrypt_string));
            owner.encryptState = 0;
        }

        // 设置SMS是否使用加密
        IMManager.getInstance().setEncryptState(owner.encryptState);
    }
}
