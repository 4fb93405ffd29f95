/*
 * Reports overlong input in PreventThiefPassword's password fields by posting the length limit to
 * the activity's toastHandler, which does the trimming.
 */
package security.Setting.EncryptionSetting;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class PasswordLengthWatcher implements TextWatcher {
	final PreventThiefPassword activity;

	PasswordLengthWatcher(PreventThiefPassword preventThiefPassword) {
		activity = preventThiefPassword;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// This runs only while both fields show, so the single-field old-password step is not
		// limited; with maxLength 32, the 33rd character posts one message.
		if (activity.areInputsVisible() && s.length() > activity.maxLength) {
			Message msg = activity.toastHandler.obtainMessage();
			msg.arg1 = activity.maxLength;
			activity.toastHandler.sendMessage(msg);
		}
		if (activity.getCurrentFocus() instanceof EditText) {
		}
	}
}
