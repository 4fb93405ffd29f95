/*
 * Opens SetlockPrPasswordActivity on click and keeps the current screen. Save and cancel there
 * both call finish, which brings the user back here.
 */
package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

class OpenSetLockPasswordListener implements View.OnClickListener {
	final SetPrLockPrasswordActivity	owner;

	OpenSetLockPasswordListener(final SetPrLockPrasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, SetlockPrPasswordActivity.class);
		owner.startActivity(intent);
	}
}
