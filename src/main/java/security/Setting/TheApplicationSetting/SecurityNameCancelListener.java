package security.Setting.TheApplicationSetting;

import android.content.DialogInterface;

class SecurityNameCancelListener implements DialogInterface.OnClickListener {
	final ApplicationSettingClickListener owner;

	SecurityNameCancelListener(ApplicationSettingClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
