/*
 * Confirm handler for the encryption keyword dialog. It reads the key typed into the
 * DecryptDialogHelper, rejects keys that are empty or longer than 32 characters, and otherwise
 * encrypts the held text with an AesCipher built for "AES". On success the result replaces the
 * text in both the compose editor and the dialog's field, both are disabled, the button label and
 * background switch to decrypt, and encryptState becomes 1. The key and the text are written into
 * fields of the compose activity reached through toggleListener.owner.activity.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.R;

import security.Setting.util.DecryptDialogHelper;

class KeywordConfirmListener2
  implements DialogInterface.OnClickListener
{
  final EncryptToggleListener toggleListener;
  /**
   * Text passed to encrypt together with the key; on the success path it is also kept as the
   * activity's originalText.
   */
  private final String keyword;
  private final EditText keywordField;
  private final DecryptDialogHelper keywordSource;
  private final Button decryptButton;

  KeywordConfirmListener2(EncryptToggleListener encryptToggleListener, DecryptDialogHelper helper, String keyword, EditText keywordField, Button decryptButton)
  {
    this.toggleListener = encryptToggleListener;
    this.keywordSource = helper;
    this.keyword = keyword;
    this.keywordField = keywordField;
    this.decryptButton = decryptButton;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    toggleListener.owner.activity.cipherKey = keywordSource.getInputText();
    // A key is accepted only with 1 to 32 characters. For example, a 33-character key shows the
    // wrong-keyword toast and cipherKey is reset to empty.
    if ((toggleListener.owner.activity.cipherKey.length() > 32) || (toggleListener.owner.activity.cipherKey.length() <= 0)) {
      new Toast(toggleListener.owner.activity);
      Toast.makeText(toggleListener.owner.activity, toggleListener.owner.activity.getResources().getString(R.string.wrong_keyword_string), 1).show();
            toggleListener.owner.activity.cipherKey = "";
    } else {
    toggleListener.owner.activity.originalText = keyword;
    // The cipher's bit size comes from SecureSmsStore.getCipherBits for this activity.
    com.ect.common.AesCipher aesCipher = new com.ect.common.AesCipher("AES", "SHA1PRNG", SecureSmsStore.getCipherBits(toggleListener.owner.activity));
    try {
      String str = aesCipher.encrypt(toggleListener.owner.activity.cipherKey, keyword);
      toggleListener.owner.activity.textEditor.setText(str);
      keywordField.setText(str);
      keywordField.setEnabled(false);
      toggleListener.owner.activity.textEditor.setEnabled(false);
      decryptButton.setText(toggleListener.owner.activity.getResources().getString(R.string.decrypt_string));
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    // These steps run only when encrypt succeeded. Otherwise the editors keep their old text and
    // stay enabled.
    toggleListener.owner.activity.encryptButton.setBackgroundResource(R.drawable.decrypt_btn);
    // SelfDestructClickListener and SelfDestructToggleListener check for encryptState 1 and refuse
    // to act on encrypted text.
    toggleListener.owner.activity.encryptState = 1;
    dialog.dismiss();
    }
  }
}
