package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the app lock settings. */
class LockButtonListener implements View.OnClickListener {
	final LockProgrammeMainActivity owner;

	LockButtonListener(LockProgrammeMainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, LockProgrammeSetActivity.class));
	}
}
