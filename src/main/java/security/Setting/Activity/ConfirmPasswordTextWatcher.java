/*
 * Passes every text change in the watched field to the owner's retryHandler as a what=1 message
 * whose obj is the current text. Length capping and header updates then run in that handler, and
 * the before and after callbacks do nothing.
 */
package security.Setting.Activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class ConfirmPasswordTextWatcher implements TextWatcher {
	final PrivateEntryPassword	owner;

	ConfirmPasswordTextWatcher(final PrivateEntryPassword owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Message msg = owner.retryHandler.obtainMessage();
		msg.what = 1;
		msg.obj = s;
		owner.retryHandler.sendMessage(msg);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
