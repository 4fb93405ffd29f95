package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the uninstall stop settings. */
class StopUnlockListener implements View.OnClickListener {
	final LockProgrammeMainActivity owner;

	StopUnlockListener(LockProgrammeMainActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, StopUnstallActivity.class));
	}
}
