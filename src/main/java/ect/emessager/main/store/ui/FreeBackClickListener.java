package ect.emessager.main.store.ui;

import android.app.Activity;
import android.view.View;

/** Back on the free grade's screen. */
class FreeBackClickListener implements View.OnClickListener {
	final Activity owner;

	FreeBackClickListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
