package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the screen that adds a number to the black list. */
class HoldUpSmsStartClickListener implements View.OnClickListener {
	final BackNameSetActivity owner;

	HoldUpSmsStartClickListener(BackNameSetActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, BackNameAddStringActivity.class));
	}
}
