package ect.emessager.main.store.ui;

import android.app.Activity;
import android.view.View;

/** Pay on the elite grade's screen: buys that grade. */
class ElitePayClickListener implements View.OnClickListener {
	final Activity owner;

	ElitePayClickListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ProductPayListener.pay(owner, ProductPayListener.ELITE);
	}
}
