package security.Setting.EncryptionSetting;

import android.content.DialogInterface;

final class OldPasswordCancelListener implements DialogInterface.OnClickListener {
	final StorageEncryption activity;

	OldPasswordCancelListener(StorageEncryption activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
