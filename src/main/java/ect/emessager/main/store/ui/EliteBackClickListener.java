package ect.emessager.main.store.ui;

import android.app.Activity;
import android.view.View;

/** Back on the elite grade's screen. */
class EliteBackClickListener implements View.OnClickListener {
	final Activity owner;

	EliteBackClickListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
