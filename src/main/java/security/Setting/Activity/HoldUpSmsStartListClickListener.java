package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the black list. */
class HoldUpSmsStartListClickListener implements View.OnClickListener {
	final BackNameSetActivity owner;

	HoldUpSmsStartListClickListener(BackNameSetActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, BackNameListActivity.class));
	}
}
