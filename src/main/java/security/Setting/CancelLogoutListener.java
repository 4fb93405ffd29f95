package security.Setting;

import android.content.DialogInterface;

class CancelLogoutListener implements DialogInterface.OnClickListener {
	final SettingAll settings;

	CancelLogoutListener(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
