/*
 * Opens AmendLockPasswordActivity on click without finishing SetPrLockPrasswordActivity, so that
 * screen stays underneath on the back stack.
 */
package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

class OpenAmendLockPasswordListener implements View.OnClickListener {
	final SetPrLockPrasswordActivity	owner;

	OpenAmendLockPasswordListener(final SetPrLockPrasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, AmendLockPasswordActivity.class);
		owner.startActivity(intent);
	}
}
