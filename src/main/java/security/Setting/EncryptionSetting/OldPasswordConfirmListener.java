package security.Setting.EncryptionSetting;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.esms.R;

import security.Setting.pref.SettingStore;

/** With the stored self password typed, goes on to setting a new one. */
final class OldPasswordConfirmListener implements DialogInterface.OnClickListener {
	final StorageEncryption activity;
	private final EditText passwordInput;

	OldPasswordConfirmListener(StorageEncryption activity, EditText passwordInput) {
		this.activity = activity;
		this.passwordInput = passwordInput;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (passwordInput.getText().toString().equals(SettingStore.getString(activity.context, "ESEC1006", ""))) {
			dialog.dismiss();
			activity.showPasswordDialog(1);
		} else {
			Toast.makeText(activity.context, activity.getString(R.string.password_wrong), Toast.LENGTH_SHORT).show();
		}
	}
}
