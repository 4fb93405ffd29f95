package ect.emessager.main.store.ui;

import android.app.Activity;
import android.view.View;

/** Back on the super grade's screen. */
class SuperBackClickListener implements View.OnClickListener {
	final Activity owner;

	SuperBackClickListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
