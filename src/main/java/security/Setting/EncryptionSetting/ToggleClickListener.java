/*
 * Handles save, cancel and the keyboard toggle of PreventThiefPassword in one listener, telling
 * the buttons apart by identity. In forgery mode, save goes to saveForgeryPassword or
 * verifyForgeryPassword; otherwise it verifies while a stored password for which is unverified and
 * saves afterwards. The toggle moves both fields between the digit and text key listeners, with
 * keyboardMode recording which is on.
 */
package security.Setting.EncryptionSetting;

import android.view.View;

import ect.emessager.esms.misc.ActivityTransition;

import security.Setting.pref.SettingStore;
import security.Setting.util.SecurePrefs;

final class ToggleClickListener implements View.OnClickListener {
	final PreventThiefPassword activity;

	ToggleClickListener(PreventThiefPassword preventThiefPassword) {
		activity = preventThiefPassword;
	}

	public void onClick(View v) {
		if (v == activity.saveButton) {
			if (activity.forgeryMode) {
				// Setting a new forgery password saves at once; changing one needs
				// verifyForgeryPassword to succeed first, which sets forgeryVerified.
				if (("set_password_forgery".equals(activity.which)) || activity.forgeryVerified) {
					activity.saveForgeryPassword();
					ActivityTransition.apply(activity.context, ActivityTransition.EXIT);
				} else if("modify_password_forgery".equals(activity.which)) {
					activity.verifyForgeryPassword();
				}
			} else {
			// Mirrors the stored-value test in initViews, so the click verifies while the
			// single-field step is showing.
			if (!activity.passwordVerified
					&& ((!SettingStore.getString(activity.context, "ESEC9999", "").equals("") && "private_password".equals(activity.which))
							|| (!SecurePrefs.getStringPreference(activity.context, "ESEC1003", "").equals("") && "modify_password"
									.equals(activity.which)) || ("control_password".equals(activity.which) && !SecurePrefs.getStringPreference(
							activity.context, "ESEC1004", "").equals("")))) { // 验证原密码
				activity.verifyOldPassword();
			} else if ("private_password".equals(activity.which) || "modify_password".equals(activity.which) || "control_password".equals(activity.which)) { // 设定新密码
				activity.savePassword();
			}
			} // if( forgeryMode ) end
		} else if (v == activity.cancelButton) {
			activity.finish();
			ActivityTransition.apply(activity.context, ActivityTransition.EXIT);
		} else if (v == activity.toggleButton) {
			if (activity.keyboardMode == 2) {
				activity.passwordInput.setKeyListener(activity.textKeyListener);
				activity.confirmInput.setKeyListener(activity.textKeyListener);
				activity.keyboardMode = 1;
			} else {
				activity.keyboardMode = 2;
				activity.passwordInput.setKeyListener(activity.numberKeyListener);
				activity.confirmInput.setKeyListener(activity.numberKeyListener);
			}
		}
	}
}
