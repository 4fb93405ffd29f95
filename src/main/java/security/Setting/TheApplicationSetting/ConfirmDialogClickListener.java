/*
 * Cancel handler for the save-phone-number dialog: marks that dialog as showing through the
 * activity's reflection helper, then dismisses the clicked dialog.
 */
package security.Setting.TheApplicationSetting;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	final ApplicationSettingClickListener parent;

	ConfirmDialogClickListener(ApplicationSettingClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.setting.forceDialogShowing(true, parent.setting.savePhoneNumberDialog);
		dialog.dismiss();
	}

}
