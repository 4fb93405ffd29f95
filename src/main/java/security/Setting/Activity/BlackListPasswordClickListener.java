package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the choice of the hold-up mode. */
class BlackListPasswordClickListener implements View.OnClickListener {
	final BackNameSet2Activity owner;

	BlackListPasswordClickListener(BackNameSet2Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, BackNameSetModelActivity.class));
	}
}
