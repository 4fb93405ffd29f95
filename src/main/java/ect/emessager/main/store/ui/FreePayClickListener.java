package ect.emessager.main.store.ui;

import android.app.Activity;
import android.view.View;

/** Pay on the free grade's screen: buys that grade. */
class FreePayClickListener implements View.OnClickListener {
	final Activity owner;

	FreePayClickListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ProductPayListener.pay(owner, ProductPayListener.FREE);
	}
}
