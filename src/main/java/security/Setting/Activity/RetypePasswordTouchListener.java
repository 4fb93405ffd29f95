/*
 * Sends touches to forwardTouchToEditor with confirmInput as target and consumes them by returning
 * true, as ConfirmPasswordTouchListener does for passwordInput.
 */
package security.Setting.Activity;

import android.view.MotionEvent;
import android.view.View;

class RetypePasswordTouchListener implements View.OnTouchListener {
	final PrivateEntryPassword	owner;

	RetypePasswordTouchListener(final PrivateEntryPassword owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, final MotionEvent motionEvent) {
		owner.forwardTouchToEditor(owner.confirmInput, motionEvent);
		return true;
	}
}
