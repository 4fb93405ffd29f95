package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the black list switch. */
class BackNameSetClickListener implements View.OnClickListener {
	final BackNameSetActivity owner;

	BackNameSetClickListener(BackNameSetActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, BackNameSet2Activity.class));
	}
}
