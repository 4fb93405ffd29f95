/*
 * Saves the text in nameInput under the ESEC1028 setting key when the dialog is confirmed, then
 * shows a success toast and closes the dialog.
 */
package security.Setting.TheApplicationSetting;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.esms.R;
import security.Setting.pref.SettingStore;

/**
 * 安全名称确认菜单监听处理类
 */
class SecurityNameConfirmListener implements DialogInterface.OnClickListener {
	final ApplicationSettingClickListener owner; 
	private final EditText nameInput;
	
	SecurityNameConfirmListener(ApplicationSettingClickListener host, EditText in) {
		owner = host;
		nameInput = in;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// The text is not checked first, so an empty name is stored as it is.
		SettingStore.putString(owner.setting.context, "ESEC1028",
                nameInput.getText().toString());
		Toast.makeText(owner.setting.context,
				owner.setting.getString(R.string.private_modify_security_name_success),
				2000).show();
		dialog.dismiss();
	}
}
