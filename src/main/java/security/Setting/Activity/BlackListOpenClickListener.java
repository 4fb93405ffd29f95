package security.Setting.Activity;

import android.content.Intent;
import android.view.View;

/** Opens the black list. */
class BlackListOpenClickListener implements View.OnClickListener {
	final BackNameSet2Activity owner;

	BlackListOpenClickListener(BackNameSet2Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, BackNameListActivity.class));
	}
}
