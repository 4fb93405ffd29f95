/*
 * Sets the static RestoreDataActivity.backPressed flag to true, then finishes the activity.
 */
package security.Setting.Activity;

import android.view.View;

class RestoreCancelListener implements View.OnClickListener {
	final RestoreDataActivity	owner;

	RestoreCancelListener(final RestoreDataActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		RestoreDataActivity.backPressed = true;
		owner.finish();
	}
}
