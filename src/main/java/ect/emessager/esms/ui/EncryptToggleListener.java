/*
 * Handles the encrypt/decrypt toggle inside the full-screen dialog, switching the message between
 * plain text and ciphertext. encryptState 0 means plain, so a click encrypts; any other value
 * means ciphertext, so a click decrypts with the same cipherKey. With no key set, the key is read
 * from SecureSmsStore by recipient number when the setting flag is 2; otherwise a keyword dialog
 * is shown. Encryption is refused for unsupported versions and for messages with attachments or
 * extra recipients. Most paths then publish the new state to IMManager.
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

class EncryptToggleListener implements View.OnClickListener {
    final FullScreenEditorClickListener owner;

    /**
     * view is the inflated full-screen layout; text and button are its full_reply_text field and
     * btn_full_decrypt button, passed in by FullScreenEditorClickListener.
     */
    EncryptToggleListener(FullScreenEditorClickListener owner, View view, EditText text, Button button) {
        this.owner = owner;
        this.view = view;
        this.text = text;
        this.button = button;
    }

    public void onClick(View v) {
        // Unsupported version: show a toast and stop before touching any state.
        if (!ComposeMessageActivity.isEncryptionSupported(ComposeMessageActivity.instance)) {
            @SuppressWarnings("unused")
            Toast t = new Toast(owner.activity);
            t = Toast
                    .makeText(
                            owner.activity,
                            owner.activity
                                    .getResources()
                                    .getString(
                                            R.string.current_version_can_not_use),
                            Toast.LENGTH_LONG);
            t.show();
            return;
        }

        // Encryption applies only to plain single-recipient text: an attached file,
        // extraRecipientCount above 0 or attached media leads to the can't-be-functional toast.
        if (owner.activity.attachedFile == null
                && owner.activity.extraRecipientCount <= 0
                && owner.activity.attachedMedia == null) {
            String str = ((EditText) view
                    .findViewById(R.id.full_reply_text)).getText()
                    .toString();
            // An empty field does nothing, not even the IMManager update.
            if (str.equals("")) {
                return;
            }
            if (owner.activity.encryptState == 0) // encrypt string
            {
                // A null or empty key means none has been chosen yet, so one is either looked up
                // or asked for.
                if ((owner.activity.cipherKey == null)
                        || (owner.activity.cipherKey.length() == 0)) // not set,
                                                    // sets it
                {
                    // Setting flag 2: the key comes from SecureSmsStore for the recipient's number
                    // rather than from a prompt.
                    if (SecureSmsStore.getSettingFlag(owner.activity) == 2) {
                        // Number source order: the recipients editor when it yields a number, else
                        // the conversation's first recipient, else null.
                        if ((owner.activity.recipientsEditor != null)
                                && (owner.activity.recipientsEditor.getRecipientNumber() != null)) {
                            owner.activity.cipherKey = SecureSmsStore.getCipherKey(
                                    owner.activity, owner.activity.recipientsEditor.getRecipientNumber());
                        } else if ((owner.activity.conversation.getRecipients() != null)
                                && (owner.activity.conversation.getRecipients().size() > 0)) {
                            owner.activity.cipherKey = SecureSmsStore.getCipherKey(
                                    owner.activity,
                                    owner.activity.conversation == null ? null
                                            : owner.activity.conversation.getRecipients()
                                                    .get(0).getNumber());
                        } else {
                            owner.activity.cipherKey = SecureSmsStore.getCipherKey(
                                    owner.activity, (String) null);
                        }
                        // The plain text is saved in originalText before the field is overwritten
                        // with ciphertext.
                        owner.activity.originalText = str;
                        // Every branch builds the same cipher: AES with a SHA1PRNG generator and
                        // the key size stored in SecureSmsStore.
                        AesCipher temp = new AesCipher(
                                "AES",
                                "SHA1PRNG", SecureSmsStore
                                        .getCipherBits(owner.activity));

                        try {
                            String ret = temp.encrypt(owner.activity.cipherKey, str);
                            // On this path both the main editor and the dialog field show the
                            // ciphertext and are disabled.
                            owner.activity.textEditor.setText(ret);
                            text.setText(ret);
                            text.setEnabled(false);
                            owner.activity.textEditor.setEnabled(false);
                            button.setText((owner.activity
                                    .getResources()
                                    .getString(
                                            R.string.decrypt_string)));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        owner.activity.encryptButton
                                .setBackgroundResource(R.drawable.decrypt_btn);
                        // Marks the text as encrypted; the return means this path does not reach
                        // the IMManager update.
                        owner.activity.encryptState = 1;
                        return;
                    }

                    // No stored key: build a keyword prompt from DecryptDialogHelper's shared
                    // instance.
                    DecryptDialogHelper helper = DecryptDialogHelper.getInstance();
                    LinearLayout authView = helper.createView(owner.activity);

                    EditText keyInput=((EditText) helper.getKeyInput());
                    // The keyword is masked like a password, with the hint text from
                    // register_user_tips_for_keyinput.
                    keyInput.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    keyInput.setHint(owner.activity.getResources().getString(R.string.register_user_tips_for_keyinput));

                    helper.setHintVisibility(View.GONE);
                    helper.setToggleVisibility(View.VISIBLE);
                    // The field starts with maskedKeyListener; KeyboardToggleListener switches
                    // between masked and plain.
                    helper.getKeyInput().setKeyListener(
                            owner.activity.maskedKeyListener);
                    ImageButton ib = helper.getToggleButton();
                    ib.setVisibility(View.VISIBLE);
                    ib.setOnClickListener(new KeyboardToggleListener(this, helper));

                    BaseDialog keywordDialog = null;
                    // OK passes the helper, the plain text and the dialog's field and button to
                    // KeywordConfirmListener2; Cancel goes to EmptyDialogClickListener.
                    // encryptState is not changed here.
                    keywordDialog = new AlertDialogBuilder(
                            owner.activity)
                            .setView(authView)
                            .setTitle(owner
                                    .activity.getResources().getString(
                                            R.string.encrypt_string))
                            .setPositiveButton(owner.activity
                                            .getResources().getString(
                                                    R.string.ok),
                                    new KeywordConfirmListener2(
                                            this, helper, str, text,
                                            button))
                            .setNegativeButton(owner.activity
                                    .getResources().getString(
                                            R.string.cancel),

                                    new EmptyDialogClickListener(this))
                            .create();

                    EditText et = helper.getKeyInput();
                    // The focus listener is attached before show, so it is in place when the field
                    // first takes focus.
                    et.setOnFocusChangeListener(new SoftInputFocusListener(this,keywordDialog));
                    keywordDialog.show();
                } else {
                    // A key is already set, so encryption runs at once. Only the dialog field and
                    // button change; the main editor gets the ciphertext when the dismiss or
                    // cancel listener copies it back.
                    owner.activity.originalText = str;
                    AesCipher temp = new AesCipher("AES", "SHA1PRNG",
                            SecureSmsStore.getCipherBits(owner.activity));

                    try {
                        String ret = temp.encrypt(owner.activity.cipherKey, str);
                        ((EditText) view.findViewById(R.id.full_reply_text))
                                .setText(ret);
                        ((EditText) view.findViewById(R.id.full_reply_text))
                                .setEnabled(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    ((Button) view.findViewById(R.id.btn_full_decrypt))
                            .setText(owner.activity.getResources()
                                    .getString(R.string.decrypt_string));
                    // Set after the try block, so the state becomes 1 even when encrypt throws.
                    owner.activity.encryptState = 1;
                }
            } else // decrypt string
            {
                // Decrypt path: the same cipherKey restores the plain text into the dialog field
                // and makes it editable again.
                AesCipher temp = new AesCipher("AES", "SHA1PRNG",
                        SecureSmsStore.getCipherBits(owner.activity));

                try {
                    String ret = temp.decrypt(owner.activity.cipherKey, str);
                    ((EditText) view.findViewById(R.id.full_reply_text))
                            .setText(ret);
                    ((EditText) view.findViewById(R.id.full_reply_text))
                            .setEnabled(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ((Button) view.findViewById(R.id.btn_full_decrypt))
                        .setText((owner.activity.getResources())
                                .getString(R.string.transport_encrypt_string));

                // The button label is now transport_encrypt_string, the same label
                // FullScreenEditorClickListener shows for state 0.
                owner.activity.encryptState = 0;
            }

            // Publishes the state to the IMManager singleton. The keyword-dialog path reaches this
            // before the user answers, so it publishes the unchanged 0.
            IMManager.getInstance().setEncryptState(owner.activity.encryptState);

        } else {
            // An attachment or more than one recipient: encryption is refused with a toast.
            @SuppressWarnings("unused")
            Toast t = new Toast(owner.activity);
            t = Toast.makeText(
                    owner.activity,
                    owner.activity.getResources().getString(
                            R.string.encrypt_message_can_not_be_functional),
                    Toast.LENGTH_LONG);

            t.show();
        }
    }

    private final View view;
    private final EditText text;
    private final Button button;
}
