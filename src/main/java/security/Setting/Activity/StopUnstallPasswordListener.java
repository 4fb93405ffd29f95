package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the choice of the uninstall stop password. */
class StopUnstallPasswordListener implements View.OnClickListener {
	final StopUnstallActivity owner;

	StopUnstallPasswordListener(StopUnstallActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, SetUnstallPasswordActivity.class));
	}
}
