package security.Setting.EncryptionSetting;

import android.content.DialogInterface;

final class SetPasswordCancelListener implements DialogInterface.OnClickListener {
	final StorageEncryption activity;

	SetPasswordCancelListener(StorageEncryption activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
