/*
 * Dialog button handler that acts only while the static PrivateEntryPassword.retryCount is at most
 * 2. It ends the entry screen with result 0 and sends the stored password to the phone returned by
 * LockNotifier.getSavedPhone. With main_settings as contextValue the message uses ESEC9999 from
 * SettingStore; otherwise it uses ESEC1003 from SecurePrefs. Each send raises retryCount by one.
 */
package security.Setting.Activity;

import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.PassWordEnterView;
import security.Setting.pref.SettingStore;
import security.Setting.util.LockNotifier;
import security.Setting.util.SecurePrefs;

class SendPasswordClickListener implements DialogInterface.OnClickListener {
	final EntryClickListener	owner;

	SendPasswordClickListener(EntryClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The password is sent to the saved phone at most three times
		if (PrivateEntryPassword.retryCount <= 2) {
			// The screen is finished and PassWordEnterView is deactivated before the phone lookup.
			// This happens even when no phone is saved, in which case only the no-phone toast
			// follows.
			owner.owner.setResult(0);
			PassWordEnterView.setActive(false);
			owner.owner.finish();

			String tmp = LockNotifier.getSavedPhone(owner.owner.context, true);
			if ("".equals(tmp)) {
				Toast.makeText(owner.owner.context, owner.owner.getString(R.string.private_no_save_phone), 2000).show();
			} else {
				String message;
				if ("main_settings".equals(owner.owner.contextValue)) {
					message = owner.owner.getString(R.string.your_private_password,
							SettingStore.getString(owner.owner.context, "ESEC9999", ""));
				} else {
					message = owner.owner.getString(R.string.your_secure_password,
							SecurePrefs.getStringPreference(owner.owner.context, "ESEC1003", ""));
				}

				LockNotifier.sendMessage(owner.owner.context, tmp, message);
				Toast.makeText(owner.owner.context, owner.owner.getString(R.string.private_send_get_password), 2000).show();
				PrivateEntryPassword.retryCount++;
				dialog.dismiss();
			}
		}
	}
}
