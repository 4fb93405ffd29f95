/*
 * Handles OK on the keyword prompt. It stores the entered keyword as the activity's cipherKey and,
 * if the keyword is valid, encrypts the main editor's text with it. The ciphertext is then shown
 * in a disabled editor with the decrypt image, and encryptState becomes 1.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ect.common.AesCipher;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.R;
import security.Setting.util.DecryptDialogHelper;

class KeywordConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final ComposeMessageActivity activity;

	KeywordConfirmListener(ComposeMessageActivity activity, DecryptDialogHelper key) {
	    this.activity = activity;
		keyInput = key;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.cipherKey = keyInput.getKeyText();
		// Valid keys are 1 to 32 characters long; a 33-character keyword, for example, shows
		// wrong_keyword_string.
		if (activity.cipherKey.length() == 0 || activity.cipherKey.length() > 32) {
			@SuppressWarnings("unused")
			Toast t = new Toast(activity);
			t = Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.wrong_keyword_string),
					Toast.LENGTH_LONG);
			t.show();
			// Resetting to empty means a later check for an empty key treats the key as unset; the
			// dialog is not dismissed on this path.
			activity.cipherKey = "";
		} else {
			// The plain text is saved before the editor is overwritten.
			activity.originalText = activity.textEditor.getText().toString();
			AesCipher temp = new AesCipher("AES", "SHA1PRNG",
					SecureSmsStore.getCipherBits(activity));

			try {
				String ret = temp.encryptWithKey(activity.cipherKey, activity.textEditor
						.getText().toString());
				activity.textEditor.setText(ret);
				activity.textEditor.setEnabled(false);
				activity.encryptButton.setBackgroundResource(R.drawable.decrypt_btn);
				activity.encryptState = 1;

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Runs even if encryption threw; in that case the editor and encryptState are left
			// unchanged, because the exception skips those lines.
			dialog.dismiss();
		}
	}

	private final DecryptDialogHelper keyInput;
}
