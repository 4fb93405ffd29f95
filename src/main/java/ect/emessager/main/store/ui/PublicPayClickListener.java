package ect.emessager.main.store.ui;

import android.app.Activity;
import android.view.View;

/** Pay on the public grade's screen: buys that grade. */
class PublicPayClickListener implements View.OnClickListener {
	final Activity owner;

	PublicPayClickListener(Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ProductPayListener.pay(owner, ProductPayListener.PUBLIC);
	}
}
