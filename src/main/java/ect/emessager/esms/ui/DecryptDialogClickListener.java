/*
 * Handles confirming the popup's decrypt dialog, where the typed input is either checked against a
 * stored preference or used as an AES key. On success the decrypted body replaces the message in
 * the MessageView and in SecureSmsStore, the stored type is set to 0, bit 0x10 of the type4 field
 * is cleared, and secureFlag drops to 0. Any failure shows the decrypt-failed toast. Empty input,
 * a preference mismatch before AES and a failed AES step return before the final dismiss call.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.esms.R;

class DecryptDialogClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final String encryptedText;
	private final security.Setting.util.DecryptDialogHelper inputView;
	final Popup popup;
	private final MessageView messageView;

	DecryptDialogClickListener(Popup paramPopup,
							   security.Setting.util.DecryptDialogHelper paramMaterialEditText, Context paramContext, String paramString,
							   MessageView messageViewparam) {
		this.popup = paramPopup;
		this.inputView = paramMaterialEditText;
		this.context = paramContext;
		this.encryptedText = paramString;
		this.messageView = messageViewparam;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		String str1 = this.inputView.getInputText();
		// Empty input is rejected with a toast and returns before the final dismiss call.
		if (str1.length() < 1) {
			new Toast(context);
			Toast.makeText(context, "", Toast.LENGTH_LONG).show();
			return;
		}
		// The key flag comes from processing the decrypted stored text. A null result selects the
		// password-only branch further down.
		String str2 = new com.ect.common.StringUtil().processKey(com.ixvafen.SecureSmsStore
				.decryptText(encryptedText), "");
		// key flag "1" selects 256-bit AES, anything else 128-bit
		int i;
		if (str2 != null && str2.equals("1"))
			i = 256;
		else
			i = 128;
		com.ect.common.AesCipher localObject = new com.ect.common.AesCipher("AES", "", i);
		try {
			if (str2 != null) {
				// If isEncryptedText does not recognise the text, the input must equal the stored
				// "ESEC1003" preference (default "0"). The input is then replaced by a fixed key
				// chosen by key size.
				if (!com.ixvafen.SecureSmsStore.isEncryptedText(encryptedText)) {
					if (!str1.equals(security.Setting.util.SecurePrefs.getStringPreference(
							this.context, "ESEC1003", "0"))) {
						new Toast(context);
						Toast.makeText(context, context.getResources().
								getString(R.string.decrypt_msg_failed), Toast.LENGTH_LONG).show();
						return;
					}
					str1 = i == 128 ? "" : "";
				}
				try {
					// The cipher text is extracted from the decrypted stored text and decrypted
					// with the input or the substituted key. Any exception in this block shows the
					// toast and returns early.
					String str5 = localObject.decrypt(str1,
							com.ect.common.StringUtil.extractCipherText(com.ixvafen.SecureSmsStore
									.decryptText(encryptedText)));
					this.popup.readMsgButton.setText(this.popup
							.getResources().getString(
									R.string.read_message));
					this.popup.holdMsgButton.setText(this.popup.getResources()
							.getString(R.string.hold));
					this.messageView.setBody(str5);
					this.messageView.setSnippet(str5);
					this.messageView.setMsgType(0);
					com.ixvafen.SecureSmsStore.updateSmsBody(Popup.instance,
							this.messageView.getMessageId(),
							str5);
					com.ixvafen.SecureSmsStore.updateSmsStype(Popup.instance,
							this.messageView.getMessageId(), 0);
					// Bit 0x10 is cleared only when it is set, and the other bits are kept, so
					// 0x13 becomes 0x03.
					int j = com.ixvafen.SecureSmsStore.getSmsType4(
							Popup.instance, this.messageView.getMessageId());
					if ((j & 0x10) == 16)
						com.ixvafen.SecureSmsStore.updateSmsType4(Popup.instance,
								this.messageView.getMessageId(), j & ~0x10);
					this.popup.secureFlag = 0;
				} catch (Exception e) {
					new Toast(context);
					Toast.makeText(context, context.getResources().
							getString(R.string.decrypt_msg_failed), Toast.LENGTH_LONG).show();
					return;
				}
			} else if (str1
					.equals(security.Setting.util.SecurePrefs.getStringPreference(
							this.context, "ESEC1003", "0"))) {
				// With no key flag, matching the stored "ESEC1003" preference is enough, and the
				// decryptText result of the stored text becomes the new body.
				String str5 = com.ixvafen.SecureSmsStore
						.decryptText(encryptedText);
				this.popup.readMsgButton.setText(this.popup
						.getResources().getString(
								R.string.read_message));
				this.popup.holdMsgButton.setText(this.popup.getResources()
						.getString(R.string.hold));
				this.messageView.setBody(str5);
				this.messageView.setSnippet(str5);
				this.messageView.setMsgType(0);
				com.ixvafen.SecureSmsStore.updateSmsBody(Popup.instance,
						this.messageView.getMessageId(),
						str5);
				com.ixvafen.SecureSmsStore.updateSmsStype(Popup.instance,
						this.messageView.getMessageId(), 0);
				int j = com.ixvafen.SecureSmsStore.getSmsType4(
						Popup.instance, this.messageView.getMessageId());
				if ((j & 0x10) == 16)
					com.ixvafen.SecureSmsStore.updateSmsType4(Popup.instance,
							this.messageView.getMessageId(), j & ~0x10);
				this.popup.secureFlag = 0;
			} else {
				new Toast(context);
				Toast.makeText(context, context.getResources().
						getString(R.string.decrypt_msg_failed), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// Exceptions the inner block does not catch end up here, such as those from the
			// preference lookups or from this branch's store updates. The dialog is still
			// dismissed afterwards.
			new Toast(context);
			Toast.makeText(context, context.getResources().
					getString(R.string.decrypt_msg_failed), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		paramDialogInterface.dismiss();
	}
}
