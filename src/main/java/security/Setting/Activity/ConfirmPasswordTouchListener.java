/*
 * Sends touches on its view to the owner's forwardTouchToEditor with passwordInput as target, and
 * returns true so the event counts as consumed.
 */
package security.Setting.Activity;

import android.view.MotionEvent;
import android.view.View;

class ConfirmPasswordTouchListener implements View.OnTouchListener {
	final PrivateEntryPassword	owner;

	ConfirmPasswordTouchListener(final PrivateEntryPassword owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, final MotionEvent motionEvent) {
		owner.forwardTouchToEditor(owner.passwordInput, motionEvent);
		return true;
	}
}
