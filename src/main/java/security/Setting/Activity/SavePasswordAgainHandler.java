/*
 * Handles what=1 messages that carry the confirmation text. It refreshes the header, cuts text
 * longer than PrivateEntryPassword.minLength with a warning toast, and then puts the cursor at the
 * end of confirmInput.
 */
package security.Setting.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import ect.emessager.esms.R;

class SavePasswordAgainHandler extends Handler {
	final PrivateEntryPassword	owner;

	SavePasswordAgainHandler(final PrivateEntryPassword owner) {
		this.owner = owner;
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				if ("main_settings".equals(owner.contextValue)) {
					owner.headerText.setText(owner.getString(R.string.private_save_password_again));
				} else {
					owner.headerText.setText(owner.getString(R.string.private_secure_password_again));
				}
				// Example: if minLength were 6 and the text were 1234567, confirmInput would
				// become 123456 and the toast would append 6 to the max-length message.
				if (msg.obj.toString().length() > PrivateEntryPassword.minLength) {
					Toast.makeText(owner.context,
							owner.getResources().getString(R.string.input_max_lenght) + PrivateEntryPassword.minLength,
							2000).show();

					owner.confirmInput.setText(msg.obj.toString().substring(0, PrivateEntryPassword.minLength));
				}

				owner.confirmInput.setSelection(owner.confirmInput.getText().toString().length());

				break;
			}
		}

		// Drops any other queued what=1 messages, so pending keystroke messages are not processed
		// after this one.
		removeMessages(msg.what);
		super.handleMessage(msg);
	}

}
