package security.Setting.EncryptionSetting;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.esms.R;

import security.Setting.pref.SettingStore;

/** Stores the self password (ESEC1006) when both fields hold the same, non-empty text. */
final class SetPasswordConfirmListener implements DialogInterface.OnClickListener {
	final StorageEncryption activity;
	private final EditText passwordInput;
	private final EditText againInput;

	SetPasswordConfirmListener(StorageEncryption activity, EditText passwordInput, EditText againInput) {
		this.activity = activity;
		this.passwordInput = passwordInput;
		this.againInput = againInput;
	}

	public void onClick(DialogInterface dialog, int which) {
		String password = passwordInput.getText().toString();
		if ("".equals(password)) {
			Toast.makeText(activity.context, activity.getString(R.string.password_can_not_none), Toast.LENGTH_SHORT).show();
		} else if (!password.equals(againInput.getText().toString())) {
			Toast.makeText(activity.context, activity.getString(R.string.entry_password_not_equals), Toast.LENGTH_SHORT).show();
		} else {
			SettingStore.putString(activity.context, "ESEC1006", password);
			Toast.makeText(activity.context, activity.getString(R.string.password_set_success), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		}
	}
}
