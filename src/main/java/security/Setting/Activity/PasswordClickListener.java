package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the choice of the lock password. */
class PasswordClickListener implements View.OnClickListener {
	final LockProgrammeSetActivity owner;

	PasswordClickListener(LockProgrammeSetActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, SetPrLockPrasswordActivity.class));
	}
}
