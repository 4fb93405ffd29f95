/*
 * Handles the OK button of the key dialog. It compares the entered key with the password the
 * activity read at start and decrypts the shown content when the message mode calls for it. It
 * then switches the button to reply.
 */
package ect.emessager.esms.ui.wx;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ect.common.AesCipher;

import ect.emessager.esms.R;
import ect.emessager.esms.disposal.Logger;

class DecryptOkListener implements android.content.DialogInterface.OnClickListener {
	private final security.Setting.util.DecryptDialogHelper keyView;

	DecryptOkListener(DecryptClickListener owner, security.Setting.util.DecryptDialogHelper keyView)
	{
		
		this.owner = owner;
		this.keyView = keyView;
	}

	final ect.emessager.esms.ui.wx.DecryptClickListener owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String key = keyView.getKeyText();
		if (key.length() < 1) {
			Toast.makeText(owner.activity.context, R.string.decrypt_empty2,
					Toast.LENGTH_LONG).show();
		} else {
			if (key.equals(owner.activity.password)) {
				switch (owner.activity.mhdMode) {
				case 1:
					// The cipher is created once and kept on the activity, so later dialogs reuse
					// it.
					if (owner.activity.crypto == null) {
						owner.activity.crypto = new AesCipher(
								"AES", "SHA1PRNG", 128);
					}
					try {
						owner.activity.contentEdit.setText(owner.activity.crypto.decrypt(
								"DECRYPT_KEY_PLACEHOLDER", owner.activity.contentEdit.getText()
										.toString()));
					} catch (Exception e) {
						Logger.logError("wx", "解密出现异常");
						e.printStackTrace();
						Toast.makeText(owner.activity.context, R.string.decrypt_error,
								Toast.LENGTH_LONG).show();
						dialog.dismiss();
						// Returning here skips the flag change, so a failed decryption leaves the
						// button in decrypt mode.
						return;
					}
					break;
				// Any other mode leaves the text as received; a matching key still unlocks the
				// reply button.
				default:
					break;
				}
				// 改变button
				owner.activity.decryptButton.setText(R.string.share_reply);
				owner.activity.decrypted = false;
			} else {
				// A wrong key only shows a toast; the flag stays true, so the next click reopens
				// the dialog.
				Toast.makeText(owner.activity.context, R.string.decrypt_error,
						Toast.LENGTH_LONG).show();
			}
		}

		dialog.dismiss();
	}
}
