/*
 * Confirm handler for the key dialog that shows a given MessageItem once the typed key is
 * accepted. Key size comes from the subject's "A" parameter: "1" means 256 bits, otherwise 128.
 * Transport-encrypted messages with a non-null parameter are decrypted with the typed key. All
 * others only need the key to match the SecurePrefs value under "ESEC1003". Failures show a toast.
 * When input was not empty, decryptKey is cleared and the dialog dismissed afterwards.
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
 * 确定解密密钥.
 */
class DecryptKeyClickListener implements DialogInterface.OnClickListener {
	private final DecryptDialogHelper keyInput;
	private final MessageItem message;
	final MessageListItem item;

	DecryptKeyClickListener(MessageListItem messagelistitem, DecryptDialogHelper decryptdialoghelper, MessageItem msgitem) {
		super();
		item = messagelistitem;
		keyInput = decryptdialoghelper;
		message = msgitem;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		item.decryptKey = keyInput.getInputText();
		if (item.decryptKey.length() < 1) {
			new Toast(item.mContext);
			Toast.makeText(item.mContext, "\u8BF7\u8F93\u5165\u5BC6\u94A5!", 1).show();
		} else {
			String s = (new StringUtil()).getParam(CryptoUtil.getKeyLength(message.getSubject()), "A");
			int j;
			if (s != null && s.equals("1")) {
				j = 256;
			} else {
				j = 128;
			}
			AesCipher aescipher = new AesCipher("AES", "SHA1PRNG", j);
			
			try{
				// A null "A" parameter sends even transport-encrypted messages to the stored-key
				// comparison.
				if (s != null && CryptoUtil.isTransportEncrypted(message)) {
					try {
						String s2 = StringUtil.getContent(CryptoUtil.getKeyLength(message.subject));
						aescipher.decrypt(item.decryptKey, s2);
						item.showDecrypted(message);
					} catch (Exception ex) {
						// The inner catch handles decrypt failures, while the outer catch covers
						// the stored-key branch and anything thrown outside it.
						new Toast(item.mContext);
						Toast.makeText(item.mContext, item.mContext.getResources().getString(
						        R.string.decrypt_msg_failed), 1).show();
					}
				} else {
					/*从安全存储获取解密密钥*/
					String secKey = SecurePrefs.getStringPreference(item.mContext, "ESEC1003", "");
					if (item.decryptKey.equals(secKey)) {
						item.showDecrypted(message);
					} else {
						new Toast(item.mContext);
						Toast.makeText(item.mContext, item.mContext.getResources().getString(
				        R.string.decrypt_msg_failed), 1).show();
					}
				}
			} catch (Exception decryNote) {
				new Toast(item.mContext);
				Toast.makeText(
				        item.mContext,
				        item.mContext.getResources().getString(R.string.decrypt_msg_failed), 1)
				        .show();
				decryNote.printStackTrace();
			}
			
			item.decryptKey = "";
			// The null check lets this handler be invoked without a live dialog.
			if (dialoginterface != null) {
				dialoginterface.dismiss();
			}
		}
	}
}
