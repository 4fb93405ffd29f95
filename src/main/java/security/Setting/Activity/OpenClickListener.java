package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the list of apps to lock. */
class OpenClickListener implements View.OnClickListener {
	final LockProgrammeSetActivity owner;

	OpenClickListener(LockProgrammeSetActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, LockProgrammeActivity.class));
	}
}
