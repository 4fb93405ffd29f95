/*
 * Confirm handler for the key-entry dialog that checks the typed key and, if accepted, decrypts
 * and shows item.currentMessage. Empty input only raises a toast. For a message that is not
 * transport-encrypted, the input must equal the SecurePrefs value under "ESEC1003"; it is then
 * replaced by a fixed key string picked by key length. Transport-encrypted messages are decrypted
 * with the typed key as entered. Every path past the empty check leaves decryptKey cleared.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ect.common.AesCipher;
import com.ect.common.StringUtil;
import com.ixvafen.CryptoUtil;

import ect.emessager.esms.R;
import security.Setting.util.DecryptDialogHelper;
import security.Setting.util.SecurePrefs;

/**
 * 确认解密密钥.
 */
class DecryptConfirmListener2 implements DialogInterface.OnClickListener {
	private final DecryptDialogHelper keyInput;
	final MessageListItem item;

	DecryptConfirmListener2(MessageListItem messagelistitem, DecryptDialogHelper decryptdialoghelper) {
		super();
		item = messagelistitem;
		keyInput = decryptdialoghelper;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		item.decryptKey = keyInput.getInputText();
		if (item.decryptKey.length() < 1) {
			new Toast(item.mContext);
			Toast.makeText(item.mContext, "请输入密钥!", 1).show();
		} else {
			StringUtil stringutil = new StringUtil();
			String secKey = SecurePrefs.getStringPreference(item.mContext, "ESEC1003", "");

			int j;
			// The key size j is set on both branches, because the cipher below is built from it.
			if (!CryptoUtil.isTransportEncrypted(item.currentMessage)) {
				// 检查密钥是否与本地安全存储一致
				if (!item.decryptKey.equals(secKey)) {
					// On a mismatch, decryptKey is cleared and the method returns before any
					// decryption; the dialog is not dismissed on this path.
					new Toast(item.mContext);
					Toast.makeText(item.mContext, 
							item.mContext.getResources().getString(R.string.decrypt_msg_failed), 1)
					        .show();
					item.decryptKey = "";
					return;
				}
				
				// Subject parameter "A" equal to "1" selects 256 bits, and anything else,
				// including null, gives 128. For example, A=1 gives j=256 and the 256 key string.
				String s = stringutil.getParam(CryptoUtil.getKeyLength(item.currentMessage.getSubject()), "A");
				if (s != null && s.equals("1")) {
					j = 256;
				} else {
					j = 128;
				}
				if (j == 128) {
					item.decryptKey = "DEFAULT_KEY_128";
				} else {
					item.decryptKey = "DEFAULT_KEY_256";
				}
			} else {
	
				String s1 = stringutil.getParam(CryptoUtil.getKeyLength(item.currentMessage.getSubject()), "A");
				if (s1 != null && s1.equals("1")) {
					j = 256;
				} else {
					j = 128;
				}
			}
			
			AesCipher aescipher = new AesCipher("AES", "SHA1PRNG", j);
			try {
				String s2 = StringUtil.getContent(CryptoUtil.getKeyLength(item.currentMessage.getSubject()));
				// Any exception from decrypt or showDecrypted lands in the catch below, which
				// shows the failure toast and clears the key.
				aescipher.decrypt(item.decryptKey, s2);
				item.showDecrypted(item.currentMessage);
			} catch (Exception ex) {
				new Toast(item.mContext);
				Toast.makeText(
				        item.mContext,
				        item.mContext.getResources().getString(R.string.decrypt_msg_failed), 1)
				        .show();
				item.decryptKey = "";
				ex.printStackTrace();
			}
			item.decryptKey = "";
			dialoginterface.dismiss();
		}
	}
}
