/*
 * Validates the phone number typed into the setting's phoneNumberEdit when the dialog is
 * confirmed. The number is stored under the ESEC_1002 secure preference only if LockNotifier
 * accepts it.
 */
package security.Setting.TheApplicationSetting;

import android.content.DialogInterface;
import android.widget.Toast;

import ect.emessager.esms.R;
import security.Setting.util.LockNotifier;
import security.Setting.util.SecurePrefs;

/**
 * 手机号码设置CLICK监听处理类
 */
class PhoneNumberClickListener implements DialogInterface.OnClickListener {
	final ApplicationSettingClickListener owner;

	PhoneNumberClickListener(ApplicationSettingClickListener host) {
		owner = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// An empty field is checked first, so a blank entry reports that input cannot be empty
		// rather than that it is not a phone number. Both rejection paths pass false to
		// forceDialogShowing and do not dismiss the dialog.
		if (owner.setting.phoneNumberEdit.getText().toString().equals("")) {
			owner.setting.forceDialogShowing(false,
					owner.setting.savePhoneNumberDialog);
			Toast.makeText(owner.setting.context,
					owner.setting.getString(R.string.input_can_not_none), 2000)
					.show();
		} else if (!LockNotifier.isValidPhoneNumber(owner.setting.phoneNumberEdit
				.getText().toString())) {
			owner.setting.forceDialogShowing(false,
					owner.setting.savePhoneNumberDialog);
			Toast.makeText(owner.setting.context,
					owner.setting.getString(R.string.input_not_phone_number),
					2000).show();
		} else if (LockNotifier.isValidPhoneNumber(owner.setting.phoneNumberEdit
				.getText().toString())) {
			// Only a number that LockNotifier accepts reaches this branch. It passes true to
			// forceDialogShowing, saves the text, and then dismisses the dialog explicitly.
			owner.setting.forceDialogShowing(true,
					owner.setting.savePhoneNumberDialog);
			SecurePrefs.sendStringPreference(owner.setting.context,
					"ESEC_1002",
					owner.setting.phoneNumberEdit.getText().toString());
			dialog.dismiss();
		}
	}
}
