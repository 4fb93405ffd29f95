/*
 * Routes clicks from the settings rows to their actions by comparing the clicked view with the
 * activity's row fields. Two rows open dialogs built by the shared DecryptDialogHelper, two start
 * activities and one opens the system settings. Dialog state is written back into the activity, so
 * the dialog listeners created here can reach it through their parent.
 */
package security.Setting.TheApplicationSetting;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.RunModeAfterExit;

import security.Setting.SettingAll;
import security.Setting.pref.SettingStore;
import security.Setting.util.DecryptDialogHelper;
import security.Setting.util.SecurePrefs;
import com.ect.common.AlertDialogBuilder;

class ApplicationSettingClickListener implements View.OnClickListener {

	final ApplicationSetting setting;

	ApplicationSettingClickListener(ApplicationSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		if (v == setting.savePhoneNumberLayout) {
			DecryptDialogHelper helper = DecryptDialogHelper.getInstance();
			LinearLayout savePhoneDialogLayout = helper.createLayout(setting.context);
			// The edit and tip views are fetched from the helper after createLayout and stored on
			// the activity, so later listeners can reach them through it.
			setting.phoneNumberEdit = helper.getFirstEdit();
			setting.phoneNumberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			setting.saveTipView = helper.getTipView();
			setting.saveTipView.setText(setting.getString(R.string.set_save_phone_number));
			setting.phoneNumberEdit.setKeyListener(setting.numberKeyListener);
			// An empty stored number, which is also the default when the key is absent, leaves the
			// field blank.
			String phoneNumber = SecurePrefs.getStringPreference(setting.context, "ESEC_1002", "");
			if (!"".equals(phoneNumber)) {
				setting.phoneNumberEdit.setText(phoneNumber);
			}

			// Cancel goes through ConfirmDialogClickListener, which flags this dialog as showing
			// before dismissing it.
			setting.savePhoneNumberDialog = new AlertDialogBuilder(setting.context).setView(savePhoneDialogLayout).setNegativeButton(R.string.cancel, new ConfirmDialogClickListener(this))
					.setPositiveButton(R.string.ok, new PhoneNumberClickListener(this)).create();
			setting.savePhoneNumberDialog.setTitle(R.string.show_action);
			setting.savePhoneNumberDialog.show();

		} else if (v == setting.backUpLayout) {
			setting.startActivity(new Intent(setting.context, InformationBackUp.class));
		} else if (v == setting.modifySecurityNameLayout) {
			DecryptDialogHelper helper = DecryptDialogHelper.getInstance();
			LinearLayout modifyUserNameDialogLayout = helper.createLayout(setting.context);
			EditText modifyUserNameEditText = helper.getFirstEdit();
			setting.setInputHint(modifyUserNameEditText, R.string.private_input_security_name);
			TextView tipMessage = helper.getTipView();
			if (tipMessage != null) {
				tipMessage.setVisibility(View.GONE);
			}
			// The default passed is the new field's current text, so nothing is prefilled when the
			// key is absent and that text is empty.
			String userName = SettingStore.getString(setting.context, "ESEC1028", modifyUserNameEditText.getText().toString());
			if (!"".equals(userName) && modifyUserNameEditText != null) {
				modifyUserNameEditText.setText(userName);
				modifyUserNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			// This dialog needs only one input row, so the helper's second edit is hidden.
			helper.getSecondEdit().setVisibility(View.GONE);
			setting.securityNameDialog = new AlertDialogBuilder(setting.context).setView(modifyUserNameDialogLayout).setTitle(setting.getString(R.string.show_action))
					.setMessage(setting.getString(R.string.private_input_security_name)).setNegativeButton(setting.getString(R.string.cancel), new SecurityNameCancelListener(this))
					.setPositiveButton(setting.getString(R.string.ok), new SecurityNameConfirmListener(this, modifyUserNameEditText)).show();
		} else if (v == setting.sendMessageModeLayout) {
			setting.startActivity(new Intent(setting.context, RunModeAfterExit.class));
		} else {
			// Any other view falls through with no action.
			if (v == setting.netSettingLayout) {
				SettingAll.openSystemSettings(setting.context);
			}
		}
		

	}
}
