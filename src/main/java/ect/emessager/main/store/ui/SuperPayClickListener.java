package ect.emessager.main.store.ui;

import android.app.Activity;
import android.view.View;

/** Pay on the super grade's screen: buys that grade. */
class SuperPayClickListener implements View.OnClickListener {
	final Activity owner;

	SuperPayClickListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ProductPayListener.pay(owner, ProductPayListener.SUPER);
	}
}
