/*
 * Trims the focused field back to the limit that PasswordLengthWatcher puts in arg1, after showing
 * the register tips toast.
 */
package security.Setting.EncryptionSetting;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import security.Setting.util.SecureDialogHelper;

final class LengthLimitHandler extends Handler {
	final PreventThiefPassword activity;

	LengthLimitHandler(PreventThiefPassword preventThiefPassword) {
		activity = preventThiefPassword;
	}

	@Override
	public void handleMessage(Message msg) {
		EditText focus = (EditText) activity.getCurrentFocus();
		Toast.makeText(activity.context, SecureDialogHelper.getRegisterTips(activity.context), 2000).show();
		// With arg1 32 and 33 characters typed, the field keeps the first 32 and the cursor moves
		// to the end.
		focus.setText(focus.getText().toString().subSequence(0, msg.arg1));
		focus.setSelection(focus.getText().length());
		super.handleMessage(msg);
	}
}
